/*
 * Holds the list model of RecommendUserViewModel items; initViewCache creates a fresh empty model,
 * and the shared list base class reads and replaces it through the getter and setter.
 */
package com.alrilin.core.module.trend.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.SuperStarListViewModel;

public class SuperStarListViewCache extends SCListViewCache {
	
public SuperStarListViewModel superStarListViewModel;
	
	@Override
	public SCListViewModel getSCListViewModel() {
		return superStarListViewModel;
	}

	@Override
	public void setSCListViewModel(SCListViewModel viewModel) {
		// The cast throws ClassCastException if any other SCListViewModel subclass is passed in.
		this.superStarListViewModel = (SuperStarListViewModel)viewModel;
	}
	
	@Override
	public void initViewCache(Bundle savedInstanceState) {
		superStarListViewModel = new SuperStarListViewModel();
	}
}
