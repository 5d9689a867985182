/*
 * Handles a successful login response: the SocialModel is converted to a SocialViewModel, stored
 * on the view cache, and the cookie, token, profile and last phone are saved in LoginUserStates
 * before the UI is told. The onSuccess with headers must run first, because it stores the headers
 * that onRealSuccess later reads for the cookie.
 */
package com.alrilin.core.module.user.bll.callbacks;

import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.bll.converter.SocialModelConverter;
import com.alrilin.core.module.user.model.SocialModel;
import com.alrilin.core.module.user.ui.viewcache.BaseLoginViewCache;
import com.alrilin.core.module.user.ui.viewmodel.SocialViewModel;

import org.apache.http.Header;

/**
 * 用户登录相关的回调
 * 
 * 
 */
public class LoginHttpCallback extends
		SCHttpCallback<SocialModel, SocialViewModel> {

	private BaseLoginViewCache viewCache;
	private Header[] headers;

	public LoginHttpCallback(BaseLoginViewCache viewCache,
			SCUICallback uiCallback) {
		super(viewCache, uiCallback);
		this.viewCache = viewCache;
	}

	/**
	 * Left empty so a direct call does nothing; the header form calls super's version, which
	 * bypasses this override.
	 */
	@Override
	public void onSuccess(String content, Object object, String url,
			boolean isCache) {

	}

	@Override
	public void onSuccess(String content, Object object, String url,
			int statusCode, Header[] headers, byte[] responseBody,
			boolean isCache) {
		this.headers = headers;
		super.onSuccess(content, object, url, isCache);
	}

	@Override
	public void onRealSuccess(String content, SocialViewModel result,
			String url, boolean isCache) {
		super.onRealSuccess(content, result, url, isCache);
		viewCache.socialViewModel = result;

		// Every set-cookie header overwrites the one before, so only the last one stays saved;
		// headers must be non-null.
		for (Header header : headers) {
			if ("set-cookie".compareToIgnoreCase(header.getName()) == 0) {
				LoginUserStates.getInstance().setCookie(header.getValue());
			}
		}

		// result.loginInfo and result.userInfo must be non-null here.
		LoginUserStates.getInstance().setToken(result.loginInfo.loginToken);
		LoginUserStates.getInstance().setUserInfo(result.userInfo);
		LoginUserStates.getInstance().saveLastLoginInfo(viewCache.loginPhone, viewCache.loginPassword);
		uiCallback.sendSimpleSuccess();
	}

	@Override
	public BaseViewModelConverter<SocialModel, SocialViewModel> getConverter() {
		return new SocialModelConverter();
	}

}
