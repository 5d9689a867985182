/*
 * Gives empty bodies for every download and plain HTTP callback method, so a download callback
 * overrides only what it needs, such as progress or the finished file.
 */
package com.alrilin.core.common.bll.callbacks;

import com.welrozo.android.net.http.HPDownloadCallback;

import java.io.File;

import org.apache.http.Header;

/**
 * 文件下载回调: override what is needed. A download has no parsed content, so the HPHttpCallback
 * methods do nothing here.
 */
public abstract class SCDownloadCallback implements HPDownloadCallback {

    @Override
    public void onProgressChanged(long total, long current) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
    }

    @Override
    public Object onParserCompleted(String content, Object object, String url, boolean isCache) {
        // Returns the parsed object unchanged, so whatever the parser produced is what the success
        // callbacks receive.
        return object;
    }

    @Override
    public void onSuccess(String content, Object object, String url, boolean isCache) {
    }

    @Override
    public void onSuccess(String content, Object object, String url, int statusCode, Header[] headers,
                          byte[] responseBody, boolean isCache) {
    }

    @Override
    public void onFailure(Throwable error, String content, String url) {
    }
}
