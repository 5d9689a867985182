/*
 * Abstract view cache for list screens, adding a hasMore flag and an accessor pair for a list view
 * model.
 */
package com.alrilin.core.common.ui.viewcache;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

public abstract class SCListViewCache extends SCTitleBarViewCache {

	public boolean hasMore;
	
	public abstract void setSCListViewModel(SCListViewModel scListViewModel);

	public abstract SCListViewModel getSCListViewModel();

	
}
