/*
 * Overwrites resume_page and resume_time, so only the latest resume counts; the time is taken when
 * the task is built.
 */
package com.welrozo.statistics;

import android.app.Activity;

import com.welrozo.statistics.utils.MySharedPrefsMgr;

/**
 * 页面恢复：记下页面和恢复时间，PauseTask据此算停留时长
 */
class ResumeTask implements Runnable {
	private final String page;
	private final long time = System.currentTimeMillis();

	ResumeTask(Activity activity) {
		page = activity.getComponentName().getClassName();
	}

	@Override
	public void run() {
		MySharedPrefsMgr.setString("resume_page", page);
		MySharedPrefsMgr.setString("resume_time", String.valueOf(time));
	}
}
