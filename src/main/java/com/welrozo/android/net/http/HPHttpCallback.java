package com.welrozo.android.net.http;

import org.apache.http.Header;

/**
 * 网络请求回调. onParserCompleted runs on the parsing worker; the others run on the main thread.
 */
public interface HPHttpCallback {

	/**
	 * Called right after the response was parsed. A non-null return replaces the parsed object.
	 */
	public Object onParserCompleted(String content, Object object, String url, boolean isCache);

	/**
	 * The parsed response, also the form a cached response is delivered in (isCache true).
	 */
	public void onSuccess(String content, Object object, String url, boolean isCache);

	/**
	 * The parsed response of a network request, with its status, headers and raw body.
	 */
	public void onSuccess(String content, Object object, String url, int statusCode, Header[] headers,
						  byte[] responseBody, boolean isCache);

	/**
	 * The request failed or its response could not be parsed; content is the body, if any.
	 */
	public void onFailure(Throwable error, String content, String url);
}
