/*
 * Pulls the value that follows a u entry out of a cookie string. The last cookie and the uid found
 * in it are kept in static fields shared by all callers, so a repeated cookie skips parsing.
 */
package com.alrilin.core.common.utils;

import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;

import java.util.StringTokenizer;

/**
 * <br>类描述:cookie解析器
 */
public class CookieParser {
	
	/**
	 * 打印
	 */
	private static final String TAG = CookieParser.class.getSimpleName();

	private static String uid,cookie;
	
	public static final String TOKEN_TYPE_SEMICOLON = ";";
	public static final String TOKEN_TYPE_EQUAL = "=";
	public static final String TOKEN_TYPE_SPACE = " ";
	public static final String TOKEN_TYPE_PERCENT = "%";
	public static final String TOKEN_TYPE_NO_SPACE = "";
	public static final String TOKEN_NAME_UID = "u";
	
	/**
	 * <br>功能简述:获取uid
	 */
	public static String getUid(String cookies) {
		// A cached value is returned only when an earlier call found a uid and the cookie text is
		// exactly equal; any other input is parsed again.
		if(uid != null && cookie != null && cookie.equals(cookies)){
			return uid;
		}
		if (HPStrUtil.isEmpty(cookies)) {
			return null;
		}
		String result = null;
		boolean isUid = false;
		// Semicolons and equals signs become % separators and spaces are dropped, so "a=1; u=42"
		// splits into a, 1, u, 42, and the token after u, 42, is returned.
		StringTokenizer st = new StringTokenizer(cookies.replace(TOKEN_TYPE_SEMICOLON, TOKEN_TYPE_PERCENT).replace(TOKEN_TYPE_EQUAL, TOKEN_TYPE_PERCENT).replace(TOKEN_TYPE_SPACE, TOKEN_TYPE_NO_SPACE), TOKEN_TYPE_PERCENT);

		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			// If u is the last token, nothing follows it, so null is returned and the cache is
			// left unchanged.
			if (isUid) {
				result = tok;
				CookieParser.uid = result;
				CookieParser.cookie = cookies;
				break;
			}
			if (TOKEN_NAME_UID.equals(tok)) {
				isUid = true;
			}
		}
		
		HPLog.i(TAG, "uid="+result);
		return result;
	}
}
