/*
 * Typed list model of TrendViewModel items; it adds no members.
 */
package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

public class TrendListViewModel extends SCListViewModel<TrendViewModel> {
	
}
