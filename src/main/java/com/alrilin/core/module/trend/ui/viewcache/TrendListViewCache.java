/*
 * Holds the list model of TrendCoterieViewModel items; initViewCache installs a new empty model,
 * and the list base class reads and swaps it through the getter and setter.
 */
package com.alrilin.core.module.trend.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendCoterieListViewModel;

public class TrendListViewCache extends SCListViewCache {
	
	public TrendCoterieListViewModel viewModel;
	
	@Override
	public SCListViewModel getSCListViewModel() {
		return viewModel;
	}

	@Override
	public void setSCListViewModel(SCListViewModel viewModel) {
		// The cast throws ClassCastException for any other list model type.
		this.viewModel = (TrendCoterieListViewModel)viewModel;
	}
	
	@Override
	public void initViewCache(Bundle savedInstanceState) {
		viewModel = new TrendCoterieListViewModel();
	}
}
