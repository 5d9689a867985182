/*
 * Likes and unlikes a trend through TrendService; after a confirmed success it updates the passed
 * view model in place and notifies the UI callback. Both calls store their handle in one field, so
 * cancelAllRequest stops only the most recently issued request.
 */
package com.alrilin.core.module.trend.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.trend.bll.service.TrendService;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;

/**
 * 动态控制器
 */
public class TrendController extends SCBaseController {

	private HPRequestHandle requestHandle;

	public boolean toAddFav(final TrendViewModel viewModel,final SCUICallback callback) {
		TrendService mService = new TrendService();
		// Kept in the field so cancelAllRequest can cancel it.
		requestHandle = mService.addFav(viewModel.trendId,new SCHttpCallback() {
			@Override
			public void onRealSuccess(String content, DefaultModel model, String url,boolean isFromCache) {
				super.onRealSuccess(content, model, url,isFromCache);

				// The view model changes only after a real success; callback is not null-checked,
				// so it must be non-null.
				viewModel.isFav = 1;
				viewModel.fav++;
				callback.sendSimpleSuccess();
			}
		});
		return requestHandle != null;
	}
	
	public boolean toDelFav(final TrendViewModel viewModel,final SCUICallback callback) {
		TrendService mService = new TrendService();
		requestHandle = mService.delFav(viewModel.trendId,new SCHttpCallback() {
			@Override
			public void onRealSuccess(String content, DefaultModel model, String url,boolean isFromCache) {
				super.onRealSuccess(content, model, url,isFromCache);
				// Mirrors toAddFav: isFav becomes 0 and the count drops by one, with no floor at
				// zero.
				viewModel.isFav = 0;
				viewModel.fav--;
				callback.sendSimpleSuccess();
			}
		});
		
		return requestHandle != null;
	}

	@Override
	public void cancelAllRequest() {
		super.cancelAllRequest();
		this.cancelSingleRequest(requestHandle);
	}

}
