/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no Maven registry serves.
 * UMWXHandler: WeChat setup (see UMSsoHandler); setToCircle(true) makes it the WeChat Moments
 * platform. isClientInstalled asks the package manager for the WeChat app.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    /** Package name of the WeChat app. */
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private final Context mContext;
    private boolean mToCircle;
    private boolean mShowCompressToast = true;

    public UMWXHandler(Context context, String appId, String appSecret) {
        mContext = context.getApplicationContext();
    }

    public void setToCircle(boolean toCircle) {
        mToCircle = toCircle;
    }

    public void showCompressToast(boolean show) {
        mShowCompressToast = show;
    }

    public boolean isClientInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return mToCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }
}
