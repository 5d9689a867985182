/*
 * Holds global mutable flags for network log monitoring, the log start time and debug mode.
 */
package com.welrozo.android.global;

/**
 * 
 * @Description 提供相关的属性到应用程序层
 *
 */
public class HPAppData {

	/**
	 * 控制是否打开网络日志
	 */
	public static boolean mMonitorOpened = false;
	public static long startLogTimeInMillis = 0L;
	public static boolean DEBUG = false;
	
}
