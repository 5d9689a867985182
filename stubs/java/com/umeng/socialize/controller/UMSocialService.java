/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no Maven registry serves.
 * UMSocialService: share and social sign-in, without the platforms' apps or servers.
 * - doOauthVerify signs in to a plain local account for the platform: a uid made once per
 *   platform and kept in SharedPreferences, and a fresh access token each time. The listener gets
 *   uid / openid / access_token / refresh_token / expires_in (all strings), so the app's social
 *   login goes on to its own backend.
 * - getPlatformInfo hands back that account's uid and a screen name.
 * - postShare takes the content set for the platform (setShareMedia) and reports success.
 * Results reach the listeners on the main thread, after the call returns.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {

    private static final String TAG = "UMSocialService";
    /** Status of a successful getPlatformInfo / postShare. */
    public static final int STATUS_OK = 200;
    /** Status of a share that had no content for the platform. */
    public static final int STATUS_NO_CONTENT = 400;
    /** Lifetime of a token handed out by doOauthVerify, in seconds. */
    private static final long TOKEN_LIFETIME = 90L * 24 * 3600;
    private static final String PREFS = "umeng_socialize_standin";

    private final String mDescriptor;
    private final Map<SHARE_MEDIA, BaseShareContent> mContents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService(String descriptor) {
        mDescriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /** Sets the content shared to the content's platform, replacing the one set before. */
    public void setShareMedia(BaseShareContent content) {
        synchronized (mContents) {
            mContents.put(content.getTargetPlatform(), content);
        }
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        final Bundle value = new Bundle();
        String uid = getUid(activity, platform);
        value.putString("uid", uid);
        value.putString("openid", uid);
        value.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        value.putString("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        value.putString("expires_in", String.valueOf(TOKEN_LIFETIME));
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        final Map<String, Object> info = new HashMap<String, Object>();
        String uid = getUid(activity, platform);
        info.put("uid", uid);
        info.put("screen_name", platform.name().toLowerCase(Locale.US) + "_" + uid.substring(uid.length() - 6));
        if (listener == null) {
            return;
        }
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(STATUS_OK, info);
            }
        });
    }

    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        BaseShareContent content;
        synchronized (mContents) {
            content = mContents.get(platform);
        }
        final int status;
        if (content == null) {
            Log.i(TAG, mDescriptor + ": nothing to share to " + platform);
            status = STATUS_NO_CONTENT;
        } else {
            Log.i(TAG, mDescriptor + ": shared to " + platform + ": " + content);
            status = STATUS_OK;
        }
        if (listener == null) {
            return;
        }
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, status);
            }
        });
    }

    /** The local account id for platform: made on first use, the same afterwards. */
    private static String getUid(Context context, SHARE_MEDIA platform) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "uid_" + platform.name();
        String uid = prefs.getString(key, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString(key, uid).commit();
        }
        return uid;
    }
}
