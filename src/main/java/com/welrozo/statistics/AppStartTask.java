/*
 * Records a launch. It saves its creation time as start_time in the shared preferences, then
 * builds JSON from that time, the first-open flag and the device fields saved earlier. It passes
 * the JSON to HuPuMountInterface.sendEvent as type app_start.
 */
package com.welrozo.statistics;

import android.content.Context;

import com.welrozo.statistics.utils.MySharedPrefsMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用启动：记下本次启动时间(start_time，之后的冷启动据此判断是否首次打开)，存一条app_start事件
 */
class AppStartTask implements Runnable {
	private final boolean isFirstOpen;
	/**
	 * Taken when the task is built, not when it runs, so a delayed run still reports the time of
	 * the call.
	 */
	private final long time = System.currentTimeMillis();

	AppStartTask(boolean isFirstOpen, Context context) {
		this.isFirstOpen = isFirstOpen;
	}

	@Override
	public void run() {
		MySharedPrefsMgr.setString("start_time", String.valueOf(time));
		JSONObject json = new JSONObject();
		try {
			json.put("first_open", isFirstOpen);
			json.put("time", time);
			json.put("device_id", MySharedPrefsMgr.getString("android_id", ""));
			json.put("app_key", MySharedPrefsMgr.getString("app_key", ""));
			json.put("channel", MySharedPrefsMgr.getString("channel", ""));
			json.put("app_version", MySharedPrefsMgr.getString("app_version", ""));
			json.put("os_version", MySharedPrefsMgr.getString("os_version", ""));
			json.put("model", MySharedPrefsMgr.getString("model", ""));
			json.put("resolution", MySharedPrefsMgr.getString("resolution", ""));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		HuPuMountInterface.sendEvent(json.toString(), "app_start");
	}
}
