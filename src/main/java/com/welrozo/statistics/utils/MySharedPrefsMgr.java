/*
 * Static wrapper over one private SharedPreferences file; init binds it once from the application
 * context.
 */
package com.welrozo.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计SDK的SharedPreferences存取。init之前get返回默认值、set不做任何事
 */
public class MySharedPrefsMgr {
	private static final String PREFS_NAME = "hupu_statistics";
	private static SharedPreferences sp;

	public static synchronized void init(Context context) {
		// Only the first init binds the file; later calls and their contexts are ignored.
		if (sp == null) {
			sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
	}

	public static String getString(String key, String defValue) {
		if (sp == null) {
			return defValue;
		}
		return sp.getString(key, defValue);
	}

	public static void setString(String key, String value) {
		if (sp != null) {
			// apply updates memory at once and writes to disk in the background.
			sp.edit().putString(key, value).apply();
		}
	}

	public static void remove(String key) {
		if (sp != null) {
			sp.edit().remove(key).apply();
		}
	}
}
