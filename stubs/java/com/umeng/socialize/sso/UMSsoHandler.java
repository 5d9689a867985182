/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no Maven registry serves.
 * UMSsoHandler: one platform's single-sign-on setup. addToSocialSDK registers it in the shared
 * SocializeConfig, where getSsoHandler(requestCode) finds it again. No platform app is started
 * here, so authorizeCallBack has no result of a platform app to take.
 */
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    /** First request code; each platform uses this plus its ordinal. */
    private static final int REQUEST_CODE_BASE = 5650;

    public abstract SHARE_MEDIA getPlatform();

    public int getRequestCode() {
        return REQUEST_CODE_BASE + getPlatform().ordinal();
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.i("UMSsoHandler", getPlatform() + ": result " + resultCode + " for request " + requestCode);
    }
}
