/*
 * Collects relative request paths for the user endpoints, each made by prefixing "users/" to an
 * action name, e.g. "users/" + "mobileLogin" gives "users/mobileLogin". The class is abstract and
 * adds only constants to SCHttpFactory, so it is used through its static fields. The GET or POST
 * in each constant's name is the only record here of the request method. Paths have no leading
 * slash, so they are meant to be joined to a base address.
 */
package com.alrilin.core.module.user.app;

import com.alrilin.core.app.SCHttpFactory;

/**
 * base用户业务的http请求工厂，用于管理本业务block的http请求/回调的映射
 * 
 * 
 */
public abstract class UserHttpFactory extends SCHttpFactory {

	/*
	 * 基本段地址
	 */
	public static final String BASE_USERS_URL = "users/";

	/*
	 * 具体段地址
	 */

	public static final String REQ_URL_GET_USERS_COLLECTLIST = BASE_USERS_URL
			+ "collectList";
	/**
	 * These are compile-time constants and are inlined into callers, so a change to BASE_USERS_URL
	 * takes effect only where callers are recompiled.
	 */
	public static final String REQ_URL_GET_USERS_FAVLIST = BASE_USERS_URL
			+ "favList";
	public static final String REQ_URL_GET_USERS_FOLLOW = BASE_USERS_URL
			+ "follow";
	public static final String REQ_URL_GET_USERS_MY = BASE_USERS_URL + "my";
	public static final String REQ_URL_GET_USERS_PAGE = BASE_USERS_URL + "page";
	public static final String REQ_URL_POST_USERS_ADD_COLLECT = BASE_USERS_URL
			+ "addCollect";
	public static final String REQ_URL_POST_USERS_ADD_FOLLOWS = BASE_USERS_URL
			+ "addFollows";
	public static final String REQ_URL_POST_USERS_AUTHORIZE = BASE_USERS_URL
			+ "authorize";
	public static final String REQ_URL_POST_USERS_DEL_COLLECT = BASE_USERS_URL
			+ "delCollect";
	public static final String REQ_URL_POST_USERS_DEL_USERS_FOLLOWS = BASE_USERS_URL
			+ "delUsersFollows";

	/**
	 * Registration and password retrieval each have their own code request path.
	 */
	public static final String REQ_URL_POST_USERS_GET_REGISTER_MOBILE_CODE = BASE_USERS_URL
			+ "getRegisterMobileCode";

	public static final String REQ_URL_POST_USERS_GET_RETRIEVE_MOBILE_CODE = BASE_USERS_URL
			+ "getRetrieveMobileCode";
	public static final String REQ_URL_POST_USERS_HUPU_LOGIN = BASE_USERS_URL
			+ "hupuLogin";
	public static final String REQ_URL_POST_USERS_MOBILE_LOGIN = BASE_USERS_URL
			+ "mobileLogin";
	public static final String REQ_URL_POST_USERS_MOBILE_REGISTER = BASE_USERS_URL
			+ "mobileRegister";
	public static final String REQ_URL_POST_USERS_RETRIEVE_PASSWORD = BASE_USERS_URL
			+ "retrievePassword";
	public static final String REQ_URL_POST_USERS_SET = BASE_USERS_URL + "set";
	public static final String REQ_URL_POST_USERS_VERIFY_MOBILE_CODE = BASE_USERS_URL
			+ "verifyMobileCode";

}
