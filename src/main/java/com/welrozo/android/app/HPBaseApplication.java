/*
 * Keeps a static reference to the running Application so that code without a Context, such as
 * StatisticsUtils, can reach one.
 */
package com.welrozo.android.app;

import android.app.Application;

/**
 * 框架的Application基类，保存进程内唯一的实例供框架代码取Context
 */
public class HPBaseApplication extends Application {
	private static HPBaseApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// The reference is set only when the manifest's application is this class or a subclass
		// whose onCreate calls super.
		instance = this;
	}

	/**
	 * onCreate之前为null
	 */
	public static HPBaseApplication getInstance() {
		return instance;
	}
}
