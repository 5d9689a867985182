/*
 * Builds one error report whose JSON holds the message, the creation time, and the system release
 * and device model read from Build when getContent runs.
 */
package com.welrozo.statistics.data;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条错误报告：错误信息、发生时间、系统版本及机型。getContent为JSON文本
 */
public class ErrorInfo {
	private String errorMessage;
	/**
	 * Set when the object is created, not when getContent is called.
	 */
	private long time = System.currentTimeMillis();

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getContent() {
		JSONObject json = new JSONObject();
		try {
			json.put("error", errorMessage);
			json.put("time", time);
			json.put("os_version", Build.VERSION.RELEASE);
			json.put("model", Build.MODEL);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}
}
