/*
 * Sends GET and POST requests through one process-wide instance that holds the shared HPHttpClient
 * taken at construction. POST chooses between the params overload and the entity overload. GET
 * first builds a cache key URL from url, params and headers and stores it on cacheParams. It then
 * asks CacheManager whether the cache alone answers, and only otherwise issues the network get.
 */
package com.welrozo.android.net.http.impl;

import android.content.Context;

import com.welrozo.android.cache.CacheManager;
import com.welrozo.android.cache.CacheParams;
import com.welrozo.android.global.HPHttpFactory;
import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.HPHttpClient;
import com.welrozo.android.net.http.HPHttpRequest;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPUrlUtil;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class AsyncHttpRequestImpl implements HPHttpRequest {
	protected HPHttpClient hupuHttpClient;
	/**
	 * Volatile so that a thread which reads a non-null instance also sees its fully constructed
	 * state.
	 */
	private volatile static AsyncHttpRequestImpl instance = null;

	private AsyncHttpRequestImpl() {
		hupuHttpClient = AsyncHttpClientImpl.getHupuHttpClient();
	}

	public static AsyncHttpRequestImpl getInstance() {
		// The outer check avoids locking once the instance exists; the inner check stops two
		// threads that both saw null from each creating one.
		if (instance == null) {
			synchronized (AsyncHttpRequestImpl.class) {
				if (instance == null) {
					instance = new AsyncHttpRequestImpl();
				}
			}
		}

		return instance;
	}

	public HPRequestHandle doPost(final Context context, final HPHttpFactory httpRes, final String url, final RequestParams params,
			final HPHttpCallback hpCallback,final HttpEntity entity, Header[] headers, final String contentType) {
		// Without params the body is the entity, sent with its content type and the headers.
		if (params == null) {
			return this.hupuHttpClient.post(httpRes, context, url, headers, entity, contentType, hpCallback);
		}
		// When params are present, entity, headers and contentType are all ignored.
		return this.hupuHttpClient.post(httpRes, context, url, params, hpCallback);
	}

	public HPRequestHandle doGet(final Context context, final HPHttpFactory httpRes, final String url, final RequestParams params,
			final HPHttpCallback hpCallback, final Header[] headers, final CacheParams cacheParams) {
		HPRequestHandle requestHandle = null;
		// here to generate the unique url
		String cacheUrl = HPUrlUtil.generateGetQueryUrlString(url, params, headers);
		if(cacheParams != null){
			cacheParams.setCacheUrl(cacheUrl);
		}

		// here judge whether just use cache;If yes,we just need to load
		// cache data directly
		boolean onlyUseCache = CacheManager.onlyUseCache(url, httpRes, hpCallback, cacheParams);
		HPLog.d("DEBUG", "IT IS  HERE-------------------------------onlyUseCache----" + onlyUseCache);
		// In the cache-only case no network call is made and the method returns null, so callers
		// must accept a null handle.
		if (onlyUseCache) {
			HPLog.d("DEBUG", "IT IS  HERE-----------------------------------" + cacheParams.getCacheType());
		} else {
			// need to fetch data from Internet
			requestHandle = this.hupuHttpClient.get(httpRes, context, url, headers, params, cacheParams, hpCallback);
		}

		return requestHandle;

	}

	@Override
	public HPHttpClient getHttpClient() {
		return hupuHttpClient;
	}

}
