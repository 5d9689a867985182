/*
 * Starts login by mobile account, by third-party OAuth tokens, or by username and password through
 * a separate service call. Each of these uses LoginRegService with a LoginHttpCallback that
 * reports to the UI callback and returns whether a request handle was produced. Another overload
 * starts the social platform's own login flow from an Activity.
 */
package com.alrilin.core.module.user.bll.controller;

import android.app.Activity;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.user.bll.callbacks.LoginHttpCallback;
import com.alrilin.core.module.user.bll.callbacks.SocialLoginCallback;
import com.alrilin.core.module.user.bll.service.LoginRegService;
import com.alrilin.core.module.user.bll.service.SocialLoginService;
import com.alrilin.core.module.user.ui.viewcache.BaseOauthViewCache;
import com.alrilin.core.module.user.ui.viewcache.LoginViewCache;
import com.alrilin.core.module.user.ui.viewmodel.OauthViewModel;
import com.alrilin.core.social.app.SocialConstant;

public class LoginController extends SCBaseController {

	/**
	 * 手机帐户登录
	 * 
	 * @param viewCache
	 * @param uiCallback
	 * @return
	 */
	public boolean loginByMobile(LoginViewCache viewCache, SCUICallback uiCallback) {
		LoginRegService service = new LoginRegService();
		HPRequestHandle requestHandle = service.mobileLogin(viewCache.userName, viewCache.password, new LoginHttpCallback(viewCache, uiCallback));
		// True only means a request handle was returned; the login result arrives later through
		// LoginHttpCallback.
		return requestHandle != null;
	}

	/**
	 * 第三方登录
	 * 
	 * @param viewCache
	 * @param uiCallback
	 * @return
	 */
	public boolean loginBySocial(BaseOauthViewCache viewCache, SCUICallback uiCallback) {

		LoginRegService service = new LoginRegService();
		// Every token field is read from the cache's oauthViewModel, which must be non-null, and
		// all of them are sent in one authorize call.
		OauthViewModel viewModel = viewCache.oauthViewModel;
		HPRequestHandle requestHandle = service.authorize(viewModel.openId, viewModel.accessToken, viewModel.type, viewModel.refreshToken, viewModel.expire,
				new LoginHttpCallback(viewCache, uiCallback));
		return requestHandle != null;
	}

	public void loginBySocial(Activity activity, int shareType, SocialLoginCallback callback, SocialLoginService service) {
		// shareType indexes SocialConstant.SHARE_MEDIAS, so a value outside its range throws
		// ArrayIndexOutOfBoundsException; the caller supplies the service.
		service.login(activity, SocialConstant.SHARE_MEDIAS[shareType], callback);
	}

	/**
	 * 虎扑登录
	 * 
	 * @param viewCache
	 * @param uiCallback
	 * @return
	 */
	public boolean loginByHupu(LoginViewCache viewCache, SCUICallback uiCallback) {
		LoginRegService service = new LoginRegService();
		// Takes the same credentials and callback as loginByMobile; only the service call differs.
		HPRequestHandle requestHandle = service.hupuLogin(viewCache.userName, viewCache.password, new LoginHttpCallback(viewCache, uiCallback));

		return requestHandle != null;
	}

}
