/*
 * Lazily creates one shared Gson on the first call with double-checked locking; the volatile field
 * makes the finished instance visible to every thread.
 */
package com.alrilin.core.common.utils;

import com.google.gson.Gson;

/**
 * 全局共用的Gson实例
 */
public class GsonHelper {

    private static volatile Gson gson;

    public static Gson getGsonInstance() {
        if (gson == null) {
            synchronized (GsonHelper.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
