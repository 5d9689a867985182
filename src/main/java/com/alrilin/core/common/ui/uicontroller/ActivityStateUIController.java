/*
 * Tracks app-wide activity state in static fields. A counter of visible activities sets the
 * foreground flag on every add and clears it when the count drops back to zero. A stack keeps the
 * live activities so exit can finish all of them at once.
 */
package com.alrilin.core.common.ui.uicontroller;

import android.app.Activity;

import com.welrozo.android.util.HPLog;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityStateUIController {
    private static final String TAG = ActivityStateUIController.class.getName();

    public static boolean isApplicationShowing = false;//    app是否处于前台
    public static final AtomicInteger showingActivityCount = new AtomicInteger(0);

    public static void addShowingActivity() {
        isApplicationShowing = true;
        int count = showingActivityCount.incrementAndGet();
        HPLog.i(TAG, "addShow activity显示的数量=" + count);
    }

    public static void removeShowingActivity() {
        int count = showingActivityCount.decrementAndGet();
        // Only an exact return to zero clears the flag, so each add must be paired with exactly
        // one remove.
        if (count == 0) {
            isApplicationShowing = false;
        }
        HPLog.i(TAG, "removeShow activity显示的数量=" + count);

    }

    public static Stack<Activity> activities = new Stack<>();

    public static void addALiveActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeALiveActivity(Activity activity) {
        // Removes the first entry equal to the activity; removing an activity that is not in the
        // stack changes nothing.
        activities.remove(activity);
    }

    public static void exit() {
        // Any exception thrown during the loop is swallowed, and the loop stops there, so
        // activities after that point are not finished.
        try {
            for (Activity activity : activities) {
                activity.finish();
            }
        } catch (Exception e) {

        }
    }
}
