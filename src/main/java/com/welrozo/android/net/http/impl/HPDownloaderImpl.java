package com.welrozo.android.net.http.impl;

import android.content.Context;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.welrozo.android.net.AsyncHttpClient.AsyncHttpClient;
import com.welrozo.android.net.http.HPDownloadCallback;
import com.welrozo.android.net.http.HPDownloader;
import com.welrozo.android.net.http.HPRequestHandle;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Downloads with a GET of the shared AsyncHttpClient straight into the file. The callback runs on
 * the thread that started the download (its looper), the UI thread for the app's callers.
 */
public class HPDownloaderImpl implements HPDownloader {

	private static HPDownloaderImpl instance;

	public static synchronized HPDownloaderImpl getInstance() {
		if (instance == null) {
			instance = new HPDownloaderImpl();
		}
		return instance;
	}

	@Override
	public boolean canDownloadUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	@Override
	public HPRequestHandle download(Context context, String url, File destFile, final HPDownloadCallback callback,
								   boolean overwriteExisting) {
		FileAsyncHttpResponseHandler handler = new FileAsyncHttpResponseHandler(destFile, !overwriteExisting) {
			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				if (callback != null) {
					callback.onProgressChanged(totalSize, bytesWritten);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				if (callback != null) {
					callback.onSuccess(statusCode, AsyncHttpClientImpl.toHeaders(headers), file);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				if (callback != null) {
					callback.onFailure(statusCode, AsyncHttpClientImpl.toHeaders(headers), throwable, file);
				}
			}
		};
		return AsyncHttpClientImpl.wrap(AsyncHttpClient.getInstance().get(context, url, handler));
	}

	/**
	 * The file is written as it arrives; nothing goes through the cache.
	 */
	@Override
	public boolean allowCache() {
		return false;
	}
}
