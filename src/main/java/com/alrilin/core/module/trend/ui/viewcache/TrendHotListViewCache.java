/*
 * Keeps the category id passed in through the bundle, together with a new empty list model of
 * TrendViewModel items.
 */
package com.alrilin.core.module.trend.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendHotListViewModel;

public class TrendHotListViewCache extends SCListViewCache {
	
	public int trendHotCategoryId;
	public TrendHotListViewModel viewModel;
	
	@Override
	public SCListViewModel getSCListViewModel() {
		return viewModel;
	}

	@Override
	public void setSCListViewModel(SCListViewModel viewModel) {
		this.viewModel = (TrendHotListViewModel)viewModel;
	}
	
	@Override
	public void initViewCache(Bundle savedInstanceState) {
		// getInt returns 0 when the key is absent, so a missing id reads as category 0; the bundle
		// itself must not be null.
		trendHotCategoryId = savedInstanceState.getInt("trendHotCategoryId");
		viewModel = new TrendHotListViewModel();
	}
}
