/*
 * Debug and error logging to android.util.Log that stays silent unless the static isDebug flag is
 * true.
 */
package com.welrozo.statistics.utils;

import android.util.Log;

/**
 * 统计SDK自己的日志，只在isDebug时输出(HuPuMountInterface.setDebugMode设置)
 */
public class HupuLog {
	public static boolean isDebug = false;

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable e) {
		if (isDebug) {
			Log.e(tag, msg, e);
		}
	}
}
