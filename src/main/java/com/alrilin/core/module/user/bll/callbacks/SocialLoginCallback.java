/*
 * Listener for a third-party OAuth login, reporting start, success with the user data,
 * cancellation or failure, each with its login type.
 */
package com.alrilin.core.module.user.bll.callbacks;

import com.alrilin.core.module.user.ui.viewmodel.OauthViewModel;

/**
 * social登录的回调
 * 
 * 
 */
public interface SocialLoginCallback {

	public void onOauthStart(int loginType);

	public void onOauthSuccess(int loginType,
			OauthViewModel oauthUserViewModel);

	public void onOauthCancel(int loginType);

	public void onOauthFailue(int loginType, String message);
}
