package com.alrilin.core.common.utils;

import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.util.HPMd5;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求工具
 */
public class RequestUtils {

    /**
     * 请求签名: the MD5 of the params sorted by key as k1=v1&k2=v2 (the sign itself and null
     * values left out).
     */
    public static String getRequestSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (entry.getValue() == null || "sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return HPMd5.MD5(sb.toString());
    }

    /**
     * Cancels a request that is still running; a null handle is left alone.
     */
    public static void cancelRequest(HPRequestHandle handle) {
        if (handle != null && !handle.isFinished()) {
            handle.cancel(true);
        }
    }
}
