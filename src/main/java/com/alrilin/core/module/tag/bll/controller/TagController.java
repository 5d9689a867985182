/*
 * Requests the tags matching the typed tag name and stores them in the search view cache. Each
 * call first hands the handle from the previous call to cancelSingleRequest, then keeps the new
 * handle. On success the cache's list is set to the returned data, replaced by an empty list if
 * that data is null, and the UI callback is told.
 */
package com.alrilin.core.module.tag.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.tag.bll.service.TagService;
import com.alrilin.core.module.tag.ui.viewcache.SearchTagViewCache;

import java.util.ArrayList;
import java.util.List;

public class TagController extends SCBaseController {

	private HPRequestHandle requestHandle;

	public boolean getFillTagList(final SearchTagViewCache viewCache, final SCUICallback callback) {
		cancelSingleRequest(requestHandle);
		TagService tagService = new TagService();
		requestHandle = tagService.fillTag(viewCache.tagName, new SCHttpCallback() {
			@Override
			public void onRealSuccess(String cacheJsonSync, DefaultModel defaultModel, String cacheCharset, boolean isCache) {
				super.onRealSuccess(cacheJsonSync, defaultModel, cacheCharset, isCache);
				viewCache.datas = (List) defaultModel.data;
				if (viewCache.datas ==  null) {
					viewCache.datas = new ArrayList<>();
				}
				callback.sendSimpleSuccess();
			}
			
		});
		// True when the service returned a handle, meaning a request was started.
		return requestHandle != null;
	}
}
