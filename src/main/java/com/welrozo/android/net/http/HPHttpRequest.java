/*
 * Defines the request layer over an HPHttpClient: doGet carries headers and cache parameters,
 * doPost carries either params or an entity with its content type, and both return a handle.
 * AsyncHttpRequestImpl implements it by forwarding to the client that getHttpClient returns.
 */
package com.welrozo.android.net.http;

import android.content.Context;

import com.welrozo.android.cache.CacheParams;
import com.welrozo.android.global.HPHttpFactory;
import com.welrozo.android.net.AsyncHttpClient.RequestParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public interface HPHttpRequest {
    /**
     * 发送GET请求
     *
     * @param context 上下文环境
     * @return 请求句柄
     */
    public HPRequestHandle doGet(Context context, HPHttpFactory httpRes, String url,
                               RequestParams params, HPHttpCallback hpCallback, Header[] headers, CacheParams cacheParams);


    public HPRequestHandle doPost(Context context, HPHttpFactory httpRes, String url, RequestParams params,
                                HPHttpCallback hpCallback, HttpEntity entity, Header[] headers, String contentType);
    /**
     * return the http client used for requests
     */
    public HPHttpClient getHttpClient();
}
