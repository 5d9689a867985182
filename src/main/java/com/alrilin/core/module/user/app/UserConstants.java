/*
 * Login type codes and the Bundle keys that carry a mobile number and a code.
 */
package com.alrilin.core.module.user.app;

/**
 * 用户模块常量
 * 
 * 
 */
public class UserConstants {

	public final static int LOGIN_TYPE_PHONE = 0;
	public final static int LOGIN_TYPE_HUPU = 1;

	public static final String KEY_BUNDLE_MOBILE = "mobile";

	public static final String KEY_BUNDLE_CODE = "code";
}
