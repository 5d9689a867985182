/*
 * List model of TrendReplyViewModel items for one trend; the constructor makes detail non-null
 * from the start.
 */
package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

public class TrendDetailViewModel extends SCListViewModel<TrendReplyViewModel> {
	public TrendViewModel detail;
	
	public TrendDetailViewModel(){
		detail = new TrendViewModel();
	}
	
}
