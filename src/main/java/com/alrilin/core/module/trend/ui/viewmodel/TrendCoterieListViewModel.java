/*
 * Typed list model of TrendCoterieViewModel items; it adds no members.
 */
package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

public class TrendCoterieListViewModel extends SCListViewModel<TrendCoterieViewModel> {
	
}
