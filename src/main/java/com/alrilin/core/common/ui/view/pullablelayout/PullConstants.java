/*
 * Holds the integer states PullRefreshLayout passes to its header and footer through setState.
 * Header and footer codes both reuse 0 to 4, so a value only has meaning within its own set.
 */
package com.alrilin.core.common.ui.view.pullablelayout;

public class PullConstants {
    public static final int STATE_HEAD_NORMAL = 0;
    public static final int STATE_HEAD_READY = 1;
    public static final int STATE_HEAD_REFRESHING = 2;
    public static final int STATE_HEAD_SUCCEES = 3;
    public static final int STATE_HEAD_FAIL = 4;

    public static final int STATE_FOOT_NORMAL = 0;
    public static final int STATE_FOOT_READY = 1;
    public static final int STATE_FOOT_LOADING = 2;
    public static final int STATE_FOOT_NOMORE  = 3;
    public static final int STATE_FOOT_RESETING  = 4;
}
