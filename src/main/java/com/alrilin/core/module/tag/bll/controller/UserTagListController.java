/*
 * Fetches the tag list for the cache's userId one page at a time through SCListHttpCallback. That
 * callback receives the cache, the refresh flag and the UI callback, and it builds the view model
 * with UserTagListModelConverter. A refresh sends no lastId; a later page sends the cache's lastId
 * as its cursor.
 */
package com.alrilin.core.module.tag.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.tag.bll.converter.UserTagListModelConverter;
import com.alrilin.core.module.tag.bll.service.TagService;
import com.alrilin.core.module.tag.model.UserTagListModel;
import com.alrilin.core.module.tag.ui.viewcache.UserTagListViewCache;
import com.alrilin.core.module.tag.ui.viewmodel.UserTagListViewModel;

public class UserTagListController extends SCBaseController {
	private static HPRequestHandle requestHandle;

	/**
	 * 获取当前注册用户标签列表
	 */
	public void getUserTagList(final UserTagListViewCache userTagListViewCache, final boolean isRefresh, final SCUICallback uiCallback) {
		TagService tagService = new TagService();

		String lastId = null;
		if (!isRefresh) {
			lastId = userTagListViewCache.viewModel.lastId;
		}
		// The handle is static, so the previous request from any instance goes to
		// cancelSingleRequest before a new one replaces it.
		cancelSingleRequest(requestHandle);
		requestHandle = tagService.getTagList(userTagListViewCache.userId, lastId, new SCListHttpCallback<UserTagListModel,UserTagListViewModel>(
				userTagListViewCache, isRefresh, uiCallback) {

					@Override
					public BaseViewModelConverter<UserTagListModel, UserTagListViewModel> getConverter() {
						return new UserTagListModelConverter();
					}

				});
		uiCallback.checkRequestHandle(requestHandle);
	}
	
	@Override
	public void cancelAllRequest() {
		super.cancelAllRequest();
		
		cancelSingleRequest(requestHandle);
		// Cleared so a later cancel does not use an old handle again.
		requestHandle = null;
	}

}
