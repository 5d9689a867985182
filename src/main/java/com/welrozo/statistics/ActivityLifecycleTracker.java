/*
 * Forwards each Activity lifecycle callback to the matching HuPuMountInterface method and counts
 * started activities. When that count reaches zero on a stop, it calls HuPuMountInterface.flush
 * after the stop has been reported.
 */
package com.welrozo.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * API 14+自动统计：把各Activity的生命周期转给HuPuMountInterface对应的方法，
 * 最后一个可见的Activity停止(应用退到后台)时把缓冲的事件写库
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
	/**
	 * Activities started but not yet stopped; zero means none is left started.
	 */
	private int startedCount = 0;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		HuPuMountInterface.onCreate(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedCount++;
		HuPuMountInterface.onStart(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		HuPuMountInterface.onResume(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		HuPuMountInterface.onPause(activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		HuPuMountInterface.onStop(activity);
		startedCount--;
		// Resetting to zero stops the count going negative when a stop arrives without a matching
		// start, such as for an activity started before this tracker was registered.
		if (startedCount <= 0) {
			startedCount = 0;
			HuPuMountInterface.flush();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		HuPuMountInterface.onDestroy(activity);
	}
}
