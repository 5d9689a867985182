/*
 * Runs third-party OAuth sign-in through the controller inherited from SocialService and reports
 * each outcome to a SocialLoginCallback. login calls checkInit, starts doOauthVerify, and on
 * completion reads uid, openid, expires_in, access_token and refresh_token from the returned
 * Bundle into an OauthViewModel. Those fields line up with the parameters
 * LoginRegService.authorize sends. Two private switches map a platform to an int code and to a
 * string name, and a helper fetches profile info and shows it in a toast.
 */
package com.alrilin.core.module.user.bll.service;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrozo.android.util.HPLog;
import com.alrilin.core.module.user.bll.callbacks.SocialLoginCallback;
import com.alrilin.core.module.user.ui.viewmodel.OauthViewModel;
import com.alrilin.core.social.bll.service.SocialService;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocialLoginService extends SocialService {

    /**
     * Log tag passed to HPLog.
     */
    protected static final String TAG = SocialLoginService.class.getSimpleName();

    /**
     * checkInit is called before querying only when wxHandler is still null, so this check can run
     * before any login.
     */
    public boolean isClientInstalled(Activity activity){
        if(wxHandler == null){
            checkInit(activity);
        }
        return wxHandler.isClientInstalled();
    }

    /**
     * 登录授权
     */
    public void login(final Activity activity, final SHARE_MEDIA type, final SocialLoginCallback callback) {
        // checkInit runs on every login call, not just the first, before the controller is used.
        checkInit(activity);
        mController.doOauthVerify(activity, type, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                // Each callback use is null-checked, so login works with a null callback; nothing
                // is reported in that case except the failure toast below.
                if(callback != null){
                    callback.onOauthStart(getShareType(platform));
                }
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                HPLog.e(TAG, e.toString());
                e.printStackTrace();
                if(callback != null){
                    callback.onOauthFailue(getShareType(platform), e.getMessage());
                }
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // An empty or missing uid counts as failure: the callback gets onOauthFailue with
                // a retry message, and a short toast is shown even when callback is null.
                String uid = value.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    if(callback != null){
                        OauthViewModel oauthViewModel = new OauthViewModel();
                        // openid is used when present, otherwise uid doubles as openId. Example: a
                        // bundle with uid "u1" and no openid gives openId "u1".
                        if(value.containsKey("openid")) {
                            oauthViewModel.openId = value.getString("openid");
                        } else {
                            oauthViewModel.openId = value.getString("uid");
                        }
                        // The expiry, access token and refresh token are copied only if their keys
                        // exist, and the view model's defaults stay otherwise.
                        if(value.containsKey("expires_in")) {
                            oauthViewModel.expire = value.getString("expires_in");
                        }
                        if(value.containsKey("access_token")) {
                            oauthViewModel.accessToken = value.getString("access_token");
                        }
                        if(value.containsKey("refresh_token")) {
                            oauthViewModel.refreshToken = value.getString("refresh_token");
                        }
                        // type gets the platform's string name, the value that authorize takes as
                        // its type parameter; a platform with no mapping gives "".
                        oauthViewModel.type = getShareTypeStr(platform);
                    	callback.onOauthSuccess(getShareType(platform), oauthViewModel);
                    }
                }else {
                    if(callback != null){
                    	callback.onOauthFailue(getShareType(platform), "授权失败..请重试");
                    }
                	Toast.makeText(activity, "授权失败...", Toast.LENGTH_SHORT).show();
				}
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                HPLog.e(TAG, "cancel");
                if(callback != null){
                    callback.onOauthCancel(getShareType(platform));
                }
            }
        });
    }

    /**
     * 类型转换
     */
    private int getShareType(SHARE_MEDIA shareMedia){
        // Returns 0 for WEIXIN, 1 for SINA, 2 for QQ and -1 for any other platform. QQ has no
        // break, but it falls into default, which only breaks, so the result is still 2.
        int shareType = -1;
        switch (shareMedia) {
            case WEIXIN:
                shareType = 0;
                break;
            case SINA:
                shareType = 1;
                break;
            case QQ:
                shareType = 2;
            default:
                break;
        }
        return shareType;
    }

    /**
     * 类型转换
     */
    private String getShareTypeStr(SHARE_MEDIA shareMedia){
        // Uses the same cases as getShareType but returns names: "weixin", "weibo", "qq", and ""
        // for any other platform. QQ likewise falls into a default that only breaks.
        String shareType = "";
        switch (shareMedia) {
            case WEIXIN:
                shareType = "weixin";
                break;
            case SINA:
                shareType = "weibo";
                break;
            case QQ:
                shareType = "qq";
            default:
                break;
        }
        return shareType;
    }
    
    //获取用户信息会弹出提示
    private void getUserInfo(final Activity activity,SHARE_MEDIA type){
    	// Requests the platform's profile and, when a map comes back, logs it and toasts its full
    	// contents; status is not checked, and onStart does nothing.
    	mController.getPlatformInfo(activity, type, new SocializeListeners.UMDataListener() {
			
			@Override
			public void onStart() {
                
			}
			
			@Override
			public void onComplete(int status, Map<String, Object> info) {
				if (info != null) {
					HPLog.i(TAG, info.toString());
					Toast.makeText(activity, info.toString(), Toast.LENGTH_SHORT).show();
				} 
			}
		});
    }
    
}
