package com.welrozo.android.net.AsyncHttpClient;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求参数. The served android-async-http RequestParams encodes them (query of a GET, form body of
 * a POST). A List value is sent the way that library sends it: one indexed key per element, e.g.
 * images[0]=a.png&images[1]=b.png.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	/**
	 * The library's own map of the params put as String or int (not Lists or other objects), made
	 * readable here because BaseService signs them.
	 */
	public final ConcurrentHashMap<String, String> urlParams = super.urlParams;
}
