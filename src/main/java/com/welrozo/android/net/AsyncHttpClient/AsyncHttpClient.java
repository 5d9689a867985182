package com.welrozo.android.net.AsyncHttpClient;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.AbstractHttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The app's one HTTP client, on the served android-async-http library. It is shared: BaseService
 * clears its headers and sets the cookie before each request. The library keeps such headers in a
 * plain HashMap that its interceptor walks on the worker threads of requests still under way (a
 * change in between fails them), so they are kept here in a synchronized map and added by this
 * client's own interceptor. The library also runs every request in one shared HttpContext, where
 * each request puts its connection: a request then may pick up another's, already released,
 * connection and fail ("Connection has been shut down"), so each request gets its own context on
 * top of the shared one.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

	private static AsyncHttpClient instance;

	private final Map<String, String> headers = Collections.synchronizedMap(new LinkedHashMap<String, String>());

	public static synchronized AsyncHttpClient getInstance() {
		if (instance == null) {
			instance = new AsyncHttpClient();
		}
		return instance;
	}

	public AsyncHttpClient() {
		((AbstractHttpClient) getHttpClient()).addRequestInterceptor(new HttpRequestInterceptor() {
			@Override
			public void process(HttpRequest request, HttpContext context) {
				synchronized (headers) {
					for (Map.Entry<String, String> header : headers.entrySet()) {
						request.removeHeaders(header.getKey());
						request.addHeader(header.getKey(), header.getValue());
					}
				}
			}
		});
	}

	@Override
	public void addHeader(String header, String value) {
		headers.put(header, value);
	}

	@Override
	public void removeAllHeaders() {
		headers.clear();
	}

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
										String contentType, ResponseHandlerInterface responseHandler, Context context) {
		return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
	}
}
