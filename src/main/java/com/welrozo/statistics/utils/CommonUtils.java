/*
 * Helpers for the statistics code. They check the current process through ActivityManager by
 * matching this process id, and seed the shared preferences with app, device and version fields
 * that event tasks read later. They also wrap event text into a ContentValues row of type,
 * content, time and user id.
 */
package com.welrozo.statistics.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.List;
import java.util.UUID;

/**
 * 统计SDK的公共方法
 */
public class CommonUtils {

	/**
	 * 当前进程是否是应用主进程(进程名等于包名)。取不到进程名时按主进程处理
	 */
	public static boolean isMainProcess(Context context) {
		String processName = getProcessName(context);
		// A null name, which comes back when the pid is not listed, counts as the main process.
		return processName == null || processName.equals(context.getPackageName());
	}

	/**
	 * 应用进程是否在前台
	 */
	public static boolean isProcessOnForeground(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// A missing process list is treated as background.
		if (processes == null) {
			return false;
		}
		int pid = Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.pid == pid) {
				// Only IMPORTANCE_FOREGROUND counts, so a process that is visible but not in the
				// foreground returns false.
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * 应用相关信息存到SP：appKey、渠道、设备id(android_id，取不到时生成一次UUID)、版本、系统、机型
	 */
	public static void initSharedPreferences(Context context, String appKey, String channel) {
		MySharedPrefsMgr.setString("app_key", appKey);
		MySharedPrefsMgr.setString("channel", channel);
		// The device id is written once and kept across launches; later calls only refresh the
		// other fields.
		if ("".equals(MySharedPrefsMgr.getString("android_id", ""))) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidId == null || androidId.length() == 0) {
				// With no ANDROID_ID, a random UUID is saved once, so the id stays the same while
				// the preferences last.
				androidId = UUID.randomUUID().toString();
			}
			MySharedPrefsMgr.setString("android_id", androidId);
		}
		String version = "";
		// The version stays empty if the package lookup fails, and the empty string is still
		// saved.
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			HupuLog.e("CommonUtils", "package not found", e);
		}
		MySharedPrefsMgr.setString("app_version", version);
		MySharedPrefsMgr.setString("os_version", Build.VERSION.RELEASE);
		MySharedPrefsMgr.setString("model", Build.MODEL);
	}

	/**
	 * 一条待存的事件：类型、内容、时间及当前用户
	 */
	public static ContentValues formatData(String content, String type) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("content", content);
		values.put("time", System.currentTimeMillis());
		// user_id is "" until something saves one.
		values.put("user_id", MySharedPrefsMgr.getString("user_id", ""));
		return values;
	}

	/**
	 * Scans the running processes for this pid; returns null when the list is missing or has no
	 * match.
	 */
	private static String getProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			int pid = Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}
}
