/*
 * Creates an empty TrendHotViewModel whenever the cache is initialised, replacing any model it
 * held before.
 */
package com.alrilin.core.module.trend.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.TrendHotViewModel;

public class TrendHotViewCache extends SCViewCache {
	
	public TrendHotViewModel viewModel;
	
	@Override
	public void initViewCache(Bundle savedInstanceState) {
		viewModel = new TrendHotViewModel();
	}
}
