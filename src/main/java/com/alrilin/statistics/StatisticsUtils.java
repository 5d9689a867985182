/*
 * Forwards app statistics to HuPuMountInterface: custom events wrapped in a one-entry map,
 * activity resume and pause reported only below API 14, and timed page events through onBeginEvent
 * and onEndEvent. The page methods pass HPBaseApplication.getInstance() as the context, so they
 * depend on the application's onCreate having run.
 */
package com.alrilin.statistics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.welrozo.android.app.HPBaseApplication;
import com.welrozo.statistics.HuPuMountInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计入口，转给框架的统计SDK(HuPuMountInterface)
 */
public class StatisticsUtils {

    /**
     * 自定义事件：eventId下带一个key=value参数，如 ("login_1", "generalLogin", "display")
     */
    public static void onEvent(Context context, String eventId, String key, String value) {
        // Each call sends exactly one parameter; several parameters for one event need separate
        // calls or a direct call to HuPuMountInterface.
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        HuPuMountInterface.onEvent(context, eventId, map);
    }

    /**
     * API 14及以上HuPuMountInterface.init已注册Activity生命周期的自动统计，
     * 只有更低版本才需要手动上报，避免重复
     */
    public static void onResume(Activity activity) {
        if (Build.VERSION.SDK_INT < 14) {
            HuPuMountInterface.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        // Uses the same version check as onResume, so resume and pause reports stay paired on
        // every API level.
        if (Build.VERSION.SDK_INT < 14) {
            HuPuMountInterface.onPause(activity);
        }
    }

    /**
     * 页面开始，与onPageEnd(同一名字)配对，统计页面停留时长
     */
    public static void onPageStart(String pageName) {
        // The page name doubles as the event name, so a start and its end must use the identical
        // string for the duration to be measured.
        HuPuMountInterface.onBeginEvent(HPBaseApplication.getInstance(), pageName);
    }

    public static void onPageEnd(String pageName) {
        HuPuMountInterface.onEndEvent(HPBaseApplication.getInstance(), pageName);
    }
}
