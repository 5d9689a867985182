/*
 * Loads a user's paged collection list. The view cache supplies the uid and the paging cursor,
 * UserService sends the request, and a list callback converts each response through
 * CollectListModelConverter.
 */
package com.alrilin.core.module.user.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.user.bll.converter.CollectListModelConverter;
import com.alrilin.core.module.user.bll.service.UserService;
import com.alrilin.core.module.user.model.CollectListModel;
import com.alrilin.core.module.user.ui.viewcache.CollectListViewCache;
import com.alrilin.core.module.user.ui.viewmodel.CollectListViewModel;

public class CollectListController extends SCBaseController {

	/**
	 * Handle of the latest list request, kept so the next load or cancelAllRequest can cancel it.
	 */
	private HPRequestHandle requestHandle;

	/**
	 * 求取收藏列表
	 * 
	 * @param viewcache
	 * @param isRefresh
	 * @param uiCallback
	 */
	public void toGetCollectList(CollectListViewCache viewcache, boolean isRefresh, SCUICallback uiCallback) {

		UserService service = new UserService();
		String lastId = null;
		// A refresh sends a null lastId to start from the top; loading more sends the stored
		// lastId of the last item.
		if (!isRefresh) {
			lastId = viewcache.viewModel.lastId;
		}
		// The previous handle is passed to cancelSingleRequest before the field is overwritten.
		cancelSingleRequest(requestHandle);
		requestHandle = service.getUsersCollectList(viewcache.uid, lastId, new SCListHttpCallback<CollectListModel, CollectListViewModel>(viewcache, isRefresh, uiCallback) {
			@Override
			public BaseViewModelConverter<CollectListModel, CollectListViewModel> getConverter() {
				return new CollectListModelConverter();
			}
		});

		uiCallback.checkRequestHandle(requestHandle);

	}

	@Override
	public void cancelAllRequest() {
		super.cancelAllRequest();
		// The list handle lives in a private field here, so this override passes it to
		// cancelSingleRequest as well.
		cancelSingleRequest(requestHandle);
	}

}
