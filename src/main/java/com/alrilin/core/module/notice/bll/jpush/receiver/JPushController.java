/*
 * Process-wide wrapper around JPushInterface. getInstance hands out one lazily created controller.
 * Its methods pass the caller's Context to the push SDK to start it, stop or resume delivery, and
 * read the device registration ID.
 */
package com.alrilin.core.module.notice.bll.jpush.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光控制器
 */
public class JPushController {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static JPushController instance;
    public static JPushController getInstance() {
        if (instance == null) {
            synchronized (JPushController.class) {
                // The second null check inside the lock keeps two threads that both passed the
                // first check from each creating a controller.
                if (instance == null) {
                    instance = new JPushController();
                }
            }
        }
        return instance;
    }

    private JPushController() {

    }

    /**
     * 极光推送服务初始化
     */
    public void init(Context context) {
        JPushInterface.setDebugMode(false); // 关闭日志
        JPushInterface.init(context); // 初始化 JPush
    }

    /**
     * 停止推送
     */
    public void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    /**
     * 恢复推送
     */
    public void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    /**
     * 获取设备识别码
     */
    public String getRegistTrationID(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

}
