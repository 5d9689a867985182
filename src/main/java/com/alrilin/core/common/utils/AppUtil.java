/*
 * Reads system state through static helpers: whether the active network is connected, whether that
 * connection is WiFi, and the status bar height in pixels. Both network checks go through
 * getActiveNetworkInfo, which returns null when the connectivity service or the active network is
 * absent, so both checks then return false. checkIsWiFI and getStatusBarHeight use the application
 * instance instead of a passed Context.
 */
package com.alrilin.core.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alrilin.core.app.SCApplication;

/**
 * 网络状态、状态栏高度等系统信息
 */
public class AppUtil {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkAvaliable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否为WiFi
     */
    public static boolean checkIsWiFI() {
        NetworkInfo info = getActiveNetworkInfo(SCApplication.getInstance());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 状态栏高度(px)，取不到时为0
     */
    public static int getStatusBarHeight() {
        Resources resources = SCApplication.getInstance().getResources();
        // The dimension is looked up by name in the platform "android" package; getIdentifier
        // returns 0 when it is not found, and the next line turns that into 0.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
