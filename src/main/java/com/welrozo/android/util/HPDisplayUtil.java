/*
 * Keeps the screen size in static pixel fields filled by init, and converts dip to pixels using
 * the display density.
 */
package com.welrozo.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸及dip/px换算
 */
public class HPDisplayUtil {
	/**
	 * 屏幕宽高(px)。应用启动时由init填充，HPBaseActivity.onCreate也会按当前窗口更新
	 */
	public static int screenW;
	public static int screenH;

	/**
	 * 从DisplayMetrics读取屏幕宽高，Application.onCreate里调用
	 */
	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
	}

	/**
	 * dip转px，四舍五入
	 */
	public static int convertDIP2PX(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results, so 3dip at density 1.5 gives 4.5
		// + 0.5 = 5px.
		return (int) (dip * scale + 0.5f);
	}
}
