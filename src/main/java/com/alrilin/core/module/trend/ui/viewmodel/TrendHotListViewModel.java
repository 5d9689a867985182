package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

/**
 * Same item type as TrendListViewModel; it adds no members of its own.
 */
public class TrendHotListViewModel extends SCListViewModel<TrendViewModel> {
	
}
