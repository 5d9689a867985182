/*
 * Checks strings for null or blank values, and tests whether every character is an ASCII digit.
 */
package com.welrozo.android.util;

/**
 * 字符串工具
 */
public class HPStrUtil {

	/**
	 * null、空串或只有空白字符时为true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null或长度为0时为true(空白字符不算空)
	 */
	public static boolean emptyOrNull(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 是否全部由数字0-9组成，null或空串为false
	 */
	public static boolean isNumber(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Only '0' to '9' pass, so "-1", "1.5" and " 7" all return false.
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}
}
