package com.welrozo.android.util;

/**
 * 日期格式
 */
public class HPDateUtil {
	/** 年-月-日 时:分:秒 */
	public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
}
