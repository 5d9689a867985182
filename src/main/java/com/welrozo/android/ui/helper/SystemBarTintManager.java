/*
 * Keeps the systembartint library's behavior unchanged under this package's name; the constructor
 * only passes the activity on.
 */
package com.welrozo.android.ui.helper;

import android.app.Activity;

/**
 * 状态栏/导航栏着色，直接使用systembartint库的实现
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

	public SystemBarTintManager(Activity activity) {
		super(activity);
	}
}
