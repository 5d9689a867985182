/*
 * Sends one page action (page, action name and time) to HuPuMountInterface.sendEvent, typed
 * app_stop when the page name is "stopApp" and lifecycle otherwise.
 */
package com.welrozo.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面生命周期(activityName为onCreate/onStart等)或应用退出(activityClassName为"stopApp")事件
 */
class AppStopTask implements Runnable {
	private final String activityClassName;
	private final String activityName;
	private final long time = System.currentTimeMillis();

	AppStopTask(String activityClassName, String activityName) {
		this.activityClassName = activityClassName;
		this.activityName = activityName;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("page", activityClassName);
			json.put("action", activityName);
			json.put("time", time);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// Calling equals on the literal also copes with a null class name, which is sent as
		// lifecycle.
		HuPuMountInterface.sendEvent(json.toString(), "stopApp".equals(activityClassName) ? "app_stop" : "lifecycle");
	}
}
