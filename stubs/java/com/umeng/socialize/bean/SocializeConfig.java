/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no Maven registry serves.
 * SocializeConfig: the process-wide platform setup that UMSocialService.getConfig() returns and
 * UMSsoHandler.addToSocialSDK() writes to. It keeps the registered SSO handlers (by platform and
 * by request code) and the platforms removed from the share list.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {

    private static final SocializeConfig sConfig = new SocializeConfig();

    private final Map<SHARE_MEDIA, UMSsoHandler> mHandlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);
    private final Set<SHARE_MEDIA> mRemoved = EnumSet.noneOf(SHARE_MEDIA.class);

    public static SocializeConfig getSocializeConfig() {
        return sConfig;
    }

    private SocializeConfig() {
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        if (handler != null) {
            mHandlers.put(handler.getPlatform(), handler);
        }
    }

    /** The handler whose request code is requestCode, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : mHandlers.values()) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    /** The handler registered for platform, or null. */
    public synchronized UMSsoHandler getSsoHandler(SHARE_MEDIA platform) {
        return mHandlers.get(platform);
    }

    public synchronized void removePlatform(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            mRemoved.add(platform);
        }
    }

    public synchronized boolean isPlatformRemoved(SHARE_MEDIA platform) {
        return mRemoved.contains(platform);
    }
}
