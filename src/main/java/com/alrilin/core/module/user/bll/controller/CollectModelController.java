/*
 * Adds or removes one collected article by id through UserService. Both methods run the base
 * success handling first and then call sendSimpleSuccess on the UI callback.
 */
package com.alrilin.core.module.user.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.user.bll.service.UserService;

public class CollectModelController extends SCBaseController {
	/**
	 * 添加一条收藏
	 * 
	 * @param articleId
	 * @param callback
	 */
	public void toAddCollect(int articleId, SCUICallback callback) {
		UserService service = new UserService();
		// The callback is built with no UI callback of its own, so the captured parameter is what
		// gets notified.
		HPRequestHandle requestHandle = service.addPostUserCollect(articleId, new SCHttpCallback() {
			@Override
			public void onRealSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
				super.onRealSuccess(content, defaultModel, url, isCache);
				callback.sendSimpleSuccess();
			}
		});
		// The handle is not stored, so this controller cannot cancel the request later.
		callback.checkRequestHandle(requestHandle);
	}

	/**
	 * 删除一条收藏
	 * 
	 * @param articleId
	 * @param callback
	 */
	public void toDelCollect(int articleId, SCUICallback callback) {
		UserService service = new UserService();
		HPRequestHandle requestHandle = service.delPostUserCollect(articleId, new SCHttpCallback() {
			@Override
			public void onRealSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
				super.onRealSuccess(content, defaultModel, url, isCache);
				// Same order as adding: base handling first, then the UI notification.
				callback.sendSimpleSuccess();
			}
		});
		callback.checkRequestHandle(requestHandle);
	}
}
