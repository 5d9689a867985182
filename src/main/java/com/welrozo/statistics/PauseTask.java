/*
 * Sends a page event timed from the saved resume of the same page to this pause.
 */
package com.welrozo.statistics;

import android.app.Activity;

import com.welrozo.statistics.utils.MySharedPrefsMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面暂停：同一页面有恢复记录时，存一条page事件(停留时长=暂停时间-恢复时间)
 */
class PauseTask implements Runnable {
	private final String page;
	private final long time = System.currentTimeMillis();

	PauseTask(Activity activity) {
		page = activity.getComponentName().getClassName();
	}

	@Override
	public void run() {
		String resumeTime = MySharedPrefsMgr.getString("resume_time", "");
		if (!page.equals(MySharedPrefsMgr.getString("resume_page", "")) || "".equals(resumeTime)) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("page", page);
			// A resume saved at 10000 and a pause at 12500 give a duration of 2500 ms.
			json.put("duration", time - Long.parseLong(resumeTime));
			json.put("time", time);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// Clearing the time stops a second pause without a new resume from sending the event
		// again.
		MySharedPrefsMgr.setString("resume_time", "");
		HuPuMountInterface.sendEvent(json.toString(), "page");
	}
}
