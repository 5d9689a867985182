/*
 * Gives a device id and the app's version name; the id is worked out once per process and then
 * served from a static field.
 */
package com.welrozo.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备及应用信息
 */
public class HPDeviceInfo {
	private static final String PREFS_NAME = "hp_device_info";
	private static final String KEY_UUID = "device_uuid";
	/** 部分设备上所有机器都返回的同一个ANDROID_ID */
	private static final String BAD_ANDROID_ID = "9774d56d682e549c";

	private static String deviceId;

	/**
	 * 设备唯一标识：优先ANDROID_ID，取不到时生成一个UUID存在SharedPreferences里，之后一直用它
	 */
	public static synchronized String getDeviceInfo(Context context) {
		if (deviceId != null) {
			return deviceId;
		}
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// An empty ANDROID_ID, or the one value shared by many devices, falls back to a UUID kept
		// in private SharedPreferences, so the id survives restarts.
		if (!HPStrUtil.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
			deviceId = androidId;
		} else {
			SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String uuid = sp.getString(KEY_UUID, null);
			if (HPStrUtil.isEmpty(uuid)) {
				uuid = UUID.randomUUID().toString();
				// commit writes synchronously, so the UUID is stored before it is returned.
				sp.edit().putString(KEY_UUID, uuid).commit();
			}
			deviceId = uuid;
		}
		return deviceId;
	}

	/**
	 * 应用版本名(versionName)，取不到时返回""
	 */
	public static String getAppVersion(Context context) {
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName can be null in the package info, so "" is returned for that case, as for
			// an unknown package.
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
