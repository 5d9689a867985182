/*
 * Follows or unfollows users through UserService. Both calls notify the UI with sendSimpleSuccess
 * after the base success handling and hand the request handle to the UI callback.
 */
package com.alrilin.core.module.user.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.user.bll.service.UserService;

import java.util.List;

public class UserFollowController extends SCBaseController {

	/**
	 * 添加关注
	 * 
	 * @param userIds
	 * @param callback
	 */
	public void toAddFollows(List<String> userIds, SCUICallback callback) {
		UserService service = new UserService();
		// userIds may hold several ids, so one request can follow many users, while unfollowing
		// takes a single int uid.
		HPRequestHandle requestHandle = service.addFollows(userIds, new SCHttpCallback() {
			@Override
			public void onRealSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
				super.onRealSuccess(content, defaultModel, url, isCache);
				callback.sendSimpleSuccess();
			}
		});
		// The handle goes only to the UI callback; this controller keeps none to cancel.
		callback.checkRequestHandle(requestHandle);
	}

	/**
	 * 取消关注
	 * 
	 * @param uid
	 * @param callback
	 */
	public void toDelUsersFollows(int uid, SCUICallback callback) {
		UserService service = new UserService();
		// Same callback shape as adding, so callers can handle follow and unfollow results alike.
		HPRequestHandle requestHandle = service.delUsersFollows(uid, new SCHttpCallback() {
			@Override
			public void onRealSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
				super.onRealSuccess(content, defaultModel, url, isCache);
				callback.sendSimpleSuccess();
			}
		});
		callback.checkRequestHandle(requestHandle);
	}
}
