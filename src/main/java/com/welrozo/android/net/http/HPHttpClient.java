/*
 * Declares an asynchronous HTTP client contract: GET and POST calls that each return an
 * HPRequestHandle and report to an HPHttpCallback, cancelling by context, and setters for the
 * thread pool, cookies, user agent, timeouts, SSL, connection limit, proxy and redirect rules.
 */
package com.welrozo.android.net.http;

import android.content.Context;

import com.welrozo.android.cache.CacheParams;
import com.welrozo.android.global.HPHttpFactory;
import com.welrozo.android.net.AsyncHttpClient.RequestParams;

import java.util.concurrent.ExecutorService;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.client.RedirectHandler;
import org.apache.http.conn.ssl.SSLSocketFactory;

public interface HPHttpClient {

	public ExecutorService getThreadPool();

	/**
	 * The flag says whether requests already running may be interrupted, as opposed to only
	 * dropping pending ones.
	 */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning);

	/**
	 * The GET overloads differ only in whether a context, extra headers or request params are
	 * passed; each still takes an HPHttpFactory and CacheParams.
	 */
	public HPRequestHandle get(HPHttpFactory httpRes, Context context, String url, RequestParams params, CacheParams cacheParams, HPHttpCallback hpCallback);

	public HPRequestHandle get(HPHttpFactory httpRes, Context context, String url, Header[] headers,
                               RequestParams params, CacheParams cacheParams, HPHttpCallback hpCallback);

	/**
	 * Neither headers nor request params.
	 */
	public HPRequestHandle get(HPHttpFactory httpRes, Context context, String url,  CacheParams cacheParams, HPHttpCallback hpCallback);

	/**
	 * Has no Context, so it cannot be cancelled through cancelRequests by context.
	 */
	public HPRequestHandle get(HPHttpFactory httpRes, String url, RequestParams params, CacheParams cacheParams, HPHttpCallback hpCallback);

	public HPRequestHandle get(HPHttpFactory httpRes, String url, CacheParams cacheParams, HPHttpCallback hpCallback);


	public HPRequestHandle post(HPHttpFactory httpRes, Context context, String url, RequestParams params,
								HPHttpCallback hpCallback);

	/**
	 * Sends a raw entity labelled by contentType instead of form params.
	 */
	public HPRequestHandle post(HPHttpFactory httpRes, Context context, String url, HttpEntity entity, String contentType,
								HPHttpCallback hpCallback);

	/**
	 * Like the entity variant, plus extra request headers.
	 */
	public HPRequestHandle post(HPHttpFactory httpRes, Context context, String url, Header[] headers, HttpEntity entity,
								String contentType, HPHttpCallback hpCallback);


	public void setCookieStore(CookieStore cookieStore);

	public void setThreadPool(ExecutorService threadPool);

	public void setUserAgent(String userAgent);

	/**
	 * A single timeout value; the next two setters set the connect and response timeouts apart.
	 */
	public void setTimeout(int timeout);

	public void setConnectTimeout(int timeout);

	public void setResponseTimeout(int timeout);

	public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory);

	public void setMaxConnections(int maxConnections);

	public void setProxy(String hostname, int port);

	/**
	 * Adds proxy credentials to the host and port.
	 */
	public void setProxy(String hostname, int port, String username, String password);

	public void setRedirectHandler(final RedirectHandler redirectHandler);

	/**
	 * The three flags allow redirects at all, relative redirects and circular redirects.
	 */
	public void setEnableRedirects(final boolean enableRedirects, final boolean enableRelativeRedirects, final boolean enableCircularRedirects);

}
