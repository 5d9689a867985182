/*
 * Adapts the shared AsyncHttpClient to the app's HPHttpClient interface. Every get overload
 * funnels into the seven-argument get. Every request gets a ResponseHandler that, on success,
 * stores the body through CacheManager.saveCache and hands the text to parse; a failure goes
 * straight to the callback. Headers and entities are converted between org.apache.http types and
 * the library's repackaged types, and each setter either forwards to the client or throws where
 * the types cannot be converted. The library's request handles are wrapped as HPRequestHandle.
 */
package com.welrozo.android.net.http.impl;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.welrozo.android.cache.CacheManager;
import com.welrozo.android.cache.CacheParams;
import com.welrozo.android.global.HPHttpFactory;
import com.welrozo.android.net.AsyncHttpClient.AsyncHttpClient;
import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.HPHttpClient;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.parser.ParserCallback;
import com.welrozo.android.task.HPTask;
import com.welrozo.android.task.HPTaskItem;
import com.welrozo.android.task.callback.PaserTaskCallback;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.client.RedirectHandler;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

/**
 * HPHttpClient on the shared AsyncHttpClient. Responses arrive on the main looper, are parsed on a
 * worker (HPTask with PaserTaskCallback, using the factory's parser tool) and handed to the
 * HPHttpCallback on the main thread.
 */
public class AsyncHttpClientImpl implements HPHttpClient {

	/**
	 * Message of the error reported when a response cannot be parsed (ThrowableUtil knows it).
	 */
	public static final String PARSER_ERROR = "Parser obj is error!";

	/**
	 * Created lazily inside the synchronized getHupuHttpClient, so concurrent first calls still
	 * produce one instance.
	 */
	private static AsyncHttpClientImpl instance;

	/**
	 * This is the process-wide client, so every setter below changes behaviour for all code that
	 * uses AsyncHttpClient.getInstance(), not only for this wrapper.
	 */
	private final AsyncHttpClient client = AsyncHttpClient.getInstance();

	public static synchronized HPHttpClient getHupuHttpClient() {
		if (instance == null) {
			instance = new AsyncHttpClientImpl();
		}
		return instance;
	}

	@Override
	public ExecutorService getThreadPool() {
		return client.getThreadPool();
	}

	@Override
	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		// This cancels the requests that the library tracks under this context; the overloads
		// without a context send null.
		client.cancelRequests(context, mayInterruptIfRunning);
	}

	@Override
	public HPRequestHandle get(HPHttpFactory httpRes, Context context, String url, RequestParams params,
							   CacheParams cacheParams, HPHttpCallback hpCallback) {
		// With null headers, toClientHeaders also gives null, so only the client's shared headers
		// are sent.
		return get(httpRes, context, url, null, params, cacheParams, hpCallback);
	}

	@Override
	public HPRequestHandle get(HPHttpFactory httpRes, Context context, String url, Header[] headers,
							   RequestParams params, CacheParams cacheParams, HPHttpCallback hpCallback) {
		// cacheParams only travels to the ResponseHandler, where a successful body is saved under
		// its key; reading a saved response instead of sending is handled by
		// CacheManager.onlyUseCache.
		return wrap(client.get(context, url, toClientHeaders(headers), params,
				new ResponseHandler(httpRes, url, cacheParams, hpCallback)));
	}

	@Override
	public HPRequestHandle get(HPHttpFactory httpRes, Context context, String url, CacheParams cacheParams,
							   HPHttpCallback hpCallback) {
		return get(httpRes, context, url, null, null, cacheParams, hpCallback);
	}

	@Override
	public HPRequestHandle get(HPHttpFactory httpRes, String url, RequestParams params, CacheParams cacheParams,
							   HPHttpCallback hpCallback) {
		// The context-free overloads pass a null context, so such requests cannot be matched by
		// cancelRequests with a real context.
		return get(httpRes, null, url, null, params, cacheParams, hpCallback);
	}

	@Override
	public HPRequestHandle get(HPHttpFactory httpRes, String url, CacheParams cacheParams, HPHttpCallback hpCallback) {
		return get(httpRes, null, url, null, null, cacheParams, hpCallback);
	}

	@Override
	public HPRequestHandle post(HPHttpFactory httpRes, Context context, String url, RequestParams params,
								HPHttpCallback hpCallback) {
		// The handler gets null cacheParams, so saveCache returns at once and POST responses are
		// never stored.
		return wrap(client.post(context, url, params, new ResponseHandler(httpRes, url, null, hpCallback)));
	}

	@Override
	public HPRequestHandle post(HPHttpFactory httpRes, Context context, String url, HttpEntity entity,
								String contentType, HPHttpCallback hpCallback) {
		return post(httpRes, context, url, null, entity, contentType, hpCallback);
	}

	@Override
	public HPRequestHandle post(HPHttpFactory httpRes, Context context, String url, Header[] headers,
								HttpEntity entity, String contentType, HPHttpCallback hpCallback) {
		// The whole entity is read into memory here, which consumes a streaming entity before it
		// is sent.
		cz.msebera.android.httpclient.HttpEntity body = null;
		try {
			// the library takes its own entity type: the body is copied over
			if (entity != null) {
				// Only the bytes are copied; the original entity's content type is not carried
				// over, so the contentType argument is what describes the body.
				body = new cz.msebera.android.httpclient.entity.ByteArrayEntity(EntityUtils.toByteArray(entity));
			}
		} catch (IOException e) {
			// Unlike network failures, which arrive on the main thread, this error is reported
			// synchronously on the calling thread.
			if (hpCallback != null) {
				hpCallback.onFailure(e, null, url);
			}
			// Callers of this overload must allow for a null handle when the body cannot be read.
			return null;
		}
		return wrap(client.post(context, url, toClientHeaders(headers), body, contentType,
				new ResponseHandler(httpRes, url, null, hpCallback)));
	}

	/**
	 * The library runs on its own (repackaged) HttpClient, which cannot take org.apache.http
	 * cookie stores, redirect handlers or socket factories.
	 */
	@Override
	public void setCookieStore(CookieStore cookieStore) {
		throw new UnsupportedOperationException("org.apache.http CookieStore is not supported by the HTTP library");
	}

	@Override
	public void setThreadPool(ExecutorService threadPool) {
		client.setThreadPool(threadPool);
	}

	@Override
	public void setUserAgent(String userAgent) {
		client.setUserAgent(userAgent);
	}

	@Override
	public void setTimeout(int timeout) {
		// In the library this sets the connect and the response timeout together; the two setters
		// below change one each.
		client.setTimeout(timeout);
	}

	@Override
	public void setConnectTimeout(int timeout) {
		client.setConnectTimeout(timeout);
	}

	@Override
	public void setResponseTimeout(int timeout) {
		client.setResponseTimeout(timeout);
	}

	@Override
	public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
		throw new UnsupportedOperationException("org.apache.http SSLSocketFactory is not supported by the HTTP library");
	}

	@Override
	public void setMaxConnections(int maxConnections) {
		client.setMaxConnections(maxConnections);
	}

	@Override
	public void setProxy(String hostname, int port) {
		client.setProxy(hostname, port);
	}

	@Override
	public void setProxy(String hostname, int port, String username, String password) {
		client.setProxy(hostname, port, username, password);
	}

	@Override
	public void setRedirectHandler(RedirectHandler redirectHandler) {
		throw new UnsupportedOperationException("org.apache.http RedirectHandler is not supported by the HTTP library");
	}

	@Override
	public void setEnableRedirects(boolean enableRedirects, boolean enableRelativeRedirects,
								   boolean enableCircularRedirects) {
		client.setEnableRedirects(enableRedirects, enableRelativeRedirects, enableCircularRedirects);
	}

	/**
	 * Parses content on a worker with the factory's parser tool, then calls the callback on the
	 * main thread: onSuccess (the 4-argument form for a cached response, the 7-argument form for a
	 * network one), or onFailure when the parser gives nothing. Call it on the main thread.
	 */
	public static void parse(HPHttpFactory httpRes, final String url, final String content,
							 final HPHttpCallback callback, final int statusCode, final Header[] headers,
							 final byte[] responseBody, final boolean isCache) {
		// With no callback, the response is not parsed at all, so onParserCompleted is never
		// reached.
		if (callback == null) {
			return;
		}
		HPTaskItem item = new HPTaskItem();
		item.listener = new PaserTaskCallback(url, httpRes, content, new ParserCallback() {
			@Override
			public Object onPaserCompleted(Object t) {
				return callback.onParserCompleted(content, t, url, isCache);
			}

			@Override
			public void onSuccess(Object object) {
				// isCache picks the overload; a cached delivery from onlyUseCache, which passes
				// status 200 and empty headers, reaches only the four-argument form without them.
				if (isCache) {
					callback.onSuccess(content, object, url, true);
				} else {
					callback.onSuccess(content, object, url, statusCode, headers, responseBody, false);
				}
			}

			@Override
			public void onFailue(Object object) {
				// A parse failure is reported as a new Throwable carrying PARSER_ERROR and the raw
				// content; nothing about the parser's own cause is passed on.
				callback.onFailure(new Throwable(PARSER_ERROR), content, url);
			}
		});
		new HPTask().execute(item);
	}

	/**
	 * The library's headers as org.apache.http headers; never null.
	 */
	public static Header[] toHeaders(cz.msebera.android.httpclient.Header[] headers) {
		// Null becomes an empty array, so the seven-argument onSuccess never receives null
		// headers.
		if (headers == null) {
			return new Header[0];
		}
		Header[] result = new Header[headers.length];
		for (int i = 0; i < headers.length; i++) {
			result[i] = new BasicHeader(headers[i].getName(), headers[i].getValue());
		}
		return result;
	}

	private static cz.msebera.android.httpclient.Header[] toClientHeaders(Header[] headers) {
		// Null stays null, which the library treats as no per-request headers.
		if (headers == null) {
			return null;
		}
		cz.msebera.android.httpclient.Header[] result = new cz.msebera.android.httpclient.Header[headers.length];
		for (int i = 0; i < headers.length; i++) {
			result[i] = new cz.msebera.android.httpclient.message.BasicHeader(headers[i].getName(), headers[i].getValue());
		}
		return result;
	}

	/**
	 * Each method forwards directly to the library handle; there is no state of its own, so cancel
	 * and the status checks reflect the live request.
	 */
	public static HPRequestHandle wrap(final RequestHandle handle) {
		return new HPRequestHandle() {
			@Override
			public boolean isFinished() {
				return handle.isFinished();
			}

			@Override
			public boolean isCancelled() {
				return handle.isCancelled();
			}

			@Override
			public boolean cancel(boolean mayInterruptIfRunning) {
				return handle.cancel(mayInterruptIfRunning);
			}

			@Override
			public boolean shouldBeGarbageCollected() {
				return handle.shouldBeGarbageCollected();
			}
		};
	}

	/**
	 * Bound to the main looper, so the library calls it on the main thread whichever thread sent
	 * the request.
	 */
	private static class ResponseHandler extends AsyncHttpResponseHandler {
		private final HPHttpFactory httpRes;
		private final String url;
		/**
		 * This is null for posts, which makes saveCache a no-op for them.
		 */
		private final CacheParams cacheParams;
		private final HPHttpCallback callback;

		ResponseHandler(HPHttpFactory httpRes, String url, CacheParams cacheParams, HPHttpCallback callback) {
			super(Looper.getMainLooper());
			this.httpRes = httpRes;
			this.url = url;
			this.cacheParams = cacheParams;
			this.callback = callback;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
			// Saving happens before and independently of parsing, so any body delivered to
			// onSuccess is stored even if the parser later rejects it.
			CacheManager.saveCache(cacheParams, responseBody);
			// The library headers are converted so that the callback sees only org.apache.http
			// types.
			parse(httpRes, url, toText(responseBody), callback, statusCode, toHeaders(headers), responseBody, false);
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody,
							  Throwable error) {
			if (callback != null) {
				// A network failure skips parsing; the callback gets the library's error together
				// with the body text, which can be null when there was no body.
				callback.onFailure(error, toText(responseBody), url);
			}
		}

		private String toText(byte[] body) {
			// getCharset is the handler's response charset, which the library sets to UTF-8 unless
			// it is changed.
			return body == null ? null : new String(body, Charset.forName(getCharset()));
		}
	}
}
