/*
 * Maps a Throwable to a message string for display, using app string resources for known network
 * and null-pointer cases and otherwise the exception's own message. The first matching branch
 * wins, so subclasses must be tested before their parent types.
 */
package com.alrilin.core.common.utils;

import android.content.res.Resources;

import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;

/**
 * <br>类描述:异常对象工具类
 */
public class ThrowableUtil {

	/**
	 * Parser异常
	 */
	public static final String PARSER_ERROR = "Parser obj is error!";
	/**
	 * Parser异常提示
	 */
	public static final String PARSER_ERROR_SHOW = "";
	
	/**
	 * <br>功能简述:获取对应Throwable的提示字符串
	 */
	public static String getShowMsgByThrowable(Throwable error) {
		Resources res = SCApplication.getInstance().getResources();
		String showMsg;
		// HttpHostConnectException extends ConnectException, so it has to be tested first to get
		// the unknown-host text rather than the connect text.
		if (error instanceof org.apache.http.conn.HttpHostConnectException) {
			showMsg = res.getString(R.string.msg_unknownhostexception);
		} else if (error instanceof java.net.ConnectException) {
			showMsg = res.getString(R.string.msg_connectexception);
		} else if (error instanceof java.net.UnknownHostException) {
			showMsg = res.getString(R.string.msg_unknownhostexception);
		} else if (error instanceof java.net.SocketException) {
			showMsg = res.getString(R.string.msg_socketexception);
		} else if (error instanceof java.net.SocketTimeoutException || error instanceof java.util.concurrent.TimeoutException || error instanceof org.apache.http.client.HttpResponseException || error instanceof org.apache.http.conn.ConnectionPoolTimeoutException) {
			showMsg = res.getString(R.string.msg_sockettimeoutexception);
		} else if (error instanceof java.lang.NullPointerException) {
			showMsg = res.getString(R.string.msg_nullpointexception);
		} else if (error instanceof org.apache.http.client.ClientProtocolException) {
			showMsg = res.getString(R.string.msg_clientprotocolexception);
		} else if (error instanceof java.io.IOException) {
			showMsg = res.getString(R.string.msg_unknownhostexception);
		} else if(error == null || HPStrUtil.isEmpty(error.getMessage())){
			showMsg = res.getString(R.string.msg_nullmessageexception);
		}else if(PARSER_ERROR.equals(error.getMessage())){
			showMsg = res.getString(R.string.msg_nullmessageexception);
		}else{
			showMsg = error.getMessage();
		}
		
		// Earlier branches already rule out an empty exception message, so this only catches a
		// resource string that is empty.
		if(HPStrUtil.isEmpty(showMsg)){
			showMsg = res.getString(R.string.msg_socketexception);
		}
		
		return showMsg;
	}
}
