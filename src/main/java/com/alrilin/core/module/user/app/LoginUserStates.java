/*
 * Keeps the logged-in user's token, cookie and profile in a process-wide singleton backed by the
 * private "USERS" preferences file. Each setter writes through to preferences; each getter reloads
 * from preferences only when its field is empty or null, so a new process picks up the last saved
 * values. A user counts as logged in only with a profile, a non-empty cookie and a non-empty
 * token. logout and licked wipe the fields and the whole file, then open GuestActivity.
 */
package com.alrilin.core.module.user.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.utils.GsonHelper;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

/**
 * 用户相关状态设置存储
 * 
 * 
 */
public class LoginUserStates {
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully built
	 * instance.
	 */
	private static volatile LoginUserStates instance = null;

	private LoginUserStates() {
		// Needs SCApplication's instance to exist already, since the preferences come from it.
		this.sp = SCApplication.getInstance().getSharedPreferences(
				"USERS", Context.MODE_PRIVATE);
	}

	public static LoginUserStates getInstance() {
		if (instance == null) {
			synchronized (LoginUserStates.class) {
				if (instance == null) {
					instance = new LoginUserStates();
				}
			}
		}
		return instance;
	}

	private SharedPreferences sp;
	/**
	 * 服务端session的本地记录
	 */
	private String token;

	/**
	 * 用户基本信息的本地记录
	 */
	private UsersViewModel userInfo;

	/**
	 * token存取方法
	 */
	public String getToken() {
		// An empty token is read again on every call; after a logout the stored value is gone too,
		// so this returns "" rather than null.
		if (HPStrUtil.isEmpty(token)) {
			getTokenFromSp();
		}
		return token;
	}

	public void setToken(String token) {
		this.token = token;
		saveTokenToSp(token);
	}

	private void getTokenFromSp() {
		token = sp.getString("sp_users_token", "");
	}

	private void saveTokenToSp(String token) {
		Editor editor = sp.edit();
		editor.putString("sp_users_token", token);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	private String cookie;

	private void getCookieFromSp() {
		cookie = sp.getString("sp_users_cookie", "");
	}

	private void saveCookieToSp(String cookie) {
		Editor editor = sp.edit();
		editor.putString("sp_users_cookie", cookie);
		editor.commit();
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
		saveCookieToSp(cookie);
	}

	public String getCookie() {
		if (HPStrUtil.isEmpty(cookie)) {
			getCookieFromSp();
		}
		return cookie;
	}

	/**
	 * userInfo存取方法
	 * 
	 * @param userInfo
	 */
	public void setUserInfo(UsersViewModel userInfo) {
		this.userInfo = userInfo;

		// sex 1 gives 男, 2 gives 女, any other value 保密; the label is set on the passed object
		// itself before it is saved. userInfo must not be null.
		switch (userInfo.sex) {
		case 1:
			userInfo.sexStr = "男";
			break;
		case 2:
			userInfo.sexStr = "女";
			break;

		default:
			userInfo.sexStr = "保密";
			break;
		}
		saveUserInfoToSp(userInfo);
	}

	public UsersViewModel getUserInfo() {
		// Only null triggers a reload; if nothing is stored, the result stays null and the next
		// call reads again.
		if (userInfo == null) {
			userInfo = getUserInfoFromSp();
		}
		return userInfo;
	}

	public UsersViewModel getUserInfoFromSp() {
		String userInfoJson = sp.getString("sp_userinfo_json", "");
		UsersViewModel user = null;
		// An empty string means no profile was saved, and the method returns null.
		if (!HPStrUtil.isEmpty(userInfoJson)) {
			user = GsonHelper.getGsonInstance().fromJson(userInfoJson,
					UsersViewModel.class);
		}
		return user;
	}

	public void saveUserInfoToSp(UsersViewModel userInfo) {
		String userInfoJson = GsonHelper.getGsonInstance().toJson(userInfo);
		Editor editor = sp.edit();
		editor.putString("sp_userinfo_json", userInfoJson);
		editor.commit();
	}

	/**
	 * Keeps the phone number only. The password is not stored on the device, and one kept by an
	 * earlier version is removed.
	 */
	public void saveLastLoginInfo(String phone, String password) {
		Editor editor = sp.edit();
		editor.putString("sp_userinfo_phone", phone);
		editor.remove("sp_userinfo_password");
		editor.commit();
	}

	public String getLastLoginPhone() {
		String phone = sp.getString("sp_userinfo_phone", "");
		return phone;
	}

	public String getLastLoginPassword() {
		// saveLastLoginInfo removes this key, so after it has run this returns "".
		String password = sp.getString("sp_userinfo_password", "");
		return password;
	}


	/*
	 * 复合验证
	 */
	
	public boolean isUserLogin(){
		// Check only: with no activity, no guest screen is opened.
		return isUserLogin(null,false);
	}
	
	public boolean isUserLogin(SCActivity sourceActivity,boolean needFinish) {
		// Short-circuits in this order, so when the profile is missing the cookie and token are
		// not loaded at all.
		if (getUserInfo() == null || HPStrUtil.isEmpty(getCookie())
				|| HPStrUtil.isEmpty(getToken())) {
			
			if(sourceActivity!=null){
				startGuestActivity(sourceActivity,needFinish);
			}
			return false;
		}
		return true;
	}
	
	public void startGuestActivity(SCActivity sourceActivity,boolean needFinish){
		GuestActivity.startActivity(sourceActivity,needFinish);
	}

	/*
	 * 注销
	 */
	public void logout(final SCActivity activity) {
		token = null;
		cookie = null;
		userInfo = null;
		// clear removes every key in the file, including the last login phone, not just the
		// session values.
		sp.edit().clear().commit();

		startGuestActivity(activity, true);
	}
	
	
	public void licked(){
		token = null;
		cookie = null;
		userInfo = null;
		sp.edit().clear().commit();

		// Same wipe as logout, but no source activity is passed to GuestActivity.
		startGuestActivity(null, true);
	}
}
