package com.welrozo.android.net.AsyncHttpClient;

/**
 * The app's one HTTP client, on the served android-async-http library. It is shared: BaseService
 * clears its headers and sets the cookie before each request.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

	private static AsyncHttpClient instance;

	public static synchronized AsyncHttpClient getInstance() {
		if (instance == null) {
			instance = new AsyncHttpClient();
		}
		return instance;
	}
}
