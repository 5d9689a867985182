/*
 * Loads a user's liked-article list page by page. getData routes the generic BaseUsersController
 * entry point to toGetFavList, which pages by lastId and converts responses with
 * FavListModelConverter.
 */
package com.alrilin.core.module.user.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.user.bll.converter.FavListModelConverter;
import com.alrilin.core.module.user.bll.service.UserService;
import com.alrilin.core.module.user.model.FavListModel;
import com.alrilin.core.module.user.ui.viewcache.FavListViewCache;
import com.alrilin.core.module.user.ui.viewmodel.FavListViewModel;

public class FavListController extends BaseUsersController<FavListViewCache> {

	/**
	 * Latest list request, replaced on each load and cancelled by cancelAllRequest.
	 */
	private HPRequestHandle requestHandle;

	/**
	 * 得到他人或者自己的点赞的文章列表
	 * 
	 * @param viewcache
	 * @param isRefresh
	 * @param uiCallback
	 */
	public void toGetFavList(FavListViewCache viewcache, boolean isRefresh, SCUICallback uiCallback) {
		UserService service = new UserService();
		String lastId = null;
		if (!isRefresh) {// 如果是刷新 last_id为空；如果是读取下一页，则用最后一条记录做为last_id
			lastId = viewcache.favListViewModel.lastId;
		}
		// Drops the previous page request before starting a new one, so the field holds only one
		// list request handle at a time.
		cancelSingleRequest(requestHandle);
		// viewcache.uid picks whose likes are loaded, so the same controller serves any user's
		// list.
		requestHandle = service.getUsersFavList(viewcache.uid, lastId, new SCListHttpCallback<FavListModel, FavListViewModel>(viewcache, isRefresh, uiCallback) {
			@Override
			public BaseViewModelConverter<FavListModel, FavListViewModel> getConverter() {
				return new FavListModelConverter();
			}
		});

		uiCallback.checkRequestHandle(requestHandle);
	}

	@Override
	public void getData(FavListViewCache viewCache, boolean isRefresh, SCUICallback uicallback) {
		// Example: a pull-to-refresh calls getData with isRefresh true, which gives a null lastId.
		toGetFavList(viewCache, isRefresh, uicallback);
	}

	@Override
	public void cancelAllRequest() {
		super.cancelAllRequest();
		cancelSingleRequest(requestHandle);
	}

}
