/*
 * Sets up a single trend's detail screen: a reply list model whose detail is restored from the
 * bundle, the text of a reply being composed, and a flag raised when the trend has no images.
 */
package com.alrilin.core.module.trend.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendDetailViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;

public class TrendDetailViewCache extends SCListViewCache {
	
	public TrendDetailViewModel detailModel;
	
	public String newReplyContent;
	public boolean isShouldInitNotify;
	
	@Override
	public SCListViewModel getSCListViewModel() {
		return detailModel;
	}

	@Override
	public void setSCListViewModel(SCListViewModel viewModel) {
		this.detailModel = (TrendDetailViewModel)viewModel;
	}
	
	
	@Override
	public void initViewCache(Bundle savedInstanceState) {
		detailModel = new TrendDetailViewModel();
		// This requires a non-null bundle holding a TrendViewModel under "trendViewModel" with a
		// non-null images list, because the size check below reads it right away.
		detailModel.detail = (TrendViewModel)savedInstanceState.getSerializable("trendViewModel");
		// The flag is set only for an image-less trend and is never cleared here.
		if(detailModel.detail.images.size() == 0){
			isShouldInitNotify = true;
		}
	}
}
