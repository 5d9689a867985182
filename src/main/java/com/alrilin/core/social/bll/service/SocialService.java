/*
 * Sets up the social SDK for login lazily. checkInit fetches the service for the shared descriptor
 * and registers the WeChat, Sina Weibo and QQ handlers, leaving the controller and the WeChat
 * handler in protected fields for subclasses. The activity result must be forwarded to
 * onActivityResult so that the SSO handler matching requestCode can finish authorization. That
 * method calls checkInit first, so it also works on an instance that has not started a login yet.
 */
package com.alrilin.core.social.bll.service;

import android.app.Activity;
import android.content.Intent;

import com.alrilin.core.social.app.SocialConstant;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 社会化服务的基类：取得分享服务并注册登录用的平台（微信、微博、QQ）
 */
public class SocialService {

    protected UMSocialService mController;
    /** 微信平台，用来判断微信客户端是否安装 */
    protected UMWXHandler wxHandler;

    /**
     * 第一次调用时初始化，之后直接返回
     */
    protected void checkInit(Activity activity) {
        // mController doubles as the initialized flag; wxHandler is set in the same pass, so after
        // the first call both are non-null.
        if (mController != null) {
            return;
        }
        mController = UMServiceFactory.getUMSocialService(SocialConstant.DESCRIPTOR);
        // 微信
        wxHandler = new UMWXHandler(activity, SocialConstant.WEIXIN_APP_ID, SocialConstant.WEIXIN_APP_SECRET);
        wxHandler.addToSocialSDK();
        // 新浪微博
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // QQ
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, SocialConstant.QQ_APP_ID, SocialConstant.QQ_APP_KEY);
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * SSO授权回调，交给requestCode对应的平台
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        checkInit(activity);
        // A requestCode that no registered platform claims yields null, and the result is then
        // ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
