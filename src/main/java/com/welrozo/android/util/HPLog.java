/*
 * Forwards each call to android.util.Log only while HPAppData.DEBUG is true, so every level stays
 * silent otherwise. The overloads add a Throwable, or use a fixed tag.
 */
package com.welrozo.android.util;

import android.util.Log;

import com.welrozo.android.global.HPAppData;

public class HPLog {

	public static void i(String tag, String info) {
		if (HPAppData.DEBUG) {
			Log.i(tag, info);
		}
	}

	public static void d(String tag, String info) {
		if (HPAppData.DEBUG) {
			Log.d(tag, info);
		}
	}

	public static void v(String tag, String info) {
		if (HPAppData.DEBUG) {
			Log.v(tag, info);
		}
	}

	public static void w(String tag, String info) {
		if (HPAppData.DEBUG) {
			Log.w(tag, info);
		}
	}
	
	public static void e(String tag, String info) {
		if (HPAppData.DEBUG) {
			Log.e(tag, info);
		}
	}

	/**
	 * A call that passes an Exception picks this overload over the Throwable one, but both log the
	 * same way.
	 */
	public static void e(String tag, String info, Exception e) {
		if (HPAppData.DEBUG) {
			Log.e(tag, info, e);
		}
	}
	
	public static void e(String tag, String info, Throwable e) {
		if (HPAppData.DEBUG) {
			Log.e(tag, info, e);
		}
	}
	
	public static void w(String tag, String info, Throwable e) {
		if (HPAppData.DEBUG) {
			Log.w(tag, info, e);
		}
	}

	/**
	 * Uses the fixed tag "HUPUAPP" instead of a tag from the caller.
	 */
	public static void d(String v) {
		if (HPAppData.DEBUG) {
			Log.d("HUPUAPP", v);
		}
	}

}
