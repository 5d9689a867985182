package com.welrozo.android.cache;

import android.content.Context;

import com.welrozo.android.cache.diskcache.DiskLruCacheManager;
import com.welrozo.android.global.HPHttpFactory;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.impl.AsyncHttpClientImpl;
import com.welrozo.android.util.HPLog;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.Header;

/**
 * 缓存管理: cache folders, and the disk cache of GET responses.
 */
public class CacheManager {

	private static final String TAG = "CacheManager";
	private static final String HTTP_CACHE_DIR = "hupu/du/http";
	private static final int HTTP_CACHE_SIZE = 10 * 1024 * 1024;

	private static DiskCacheManager diskCacheManager;

	/**
	 * The folder cacheDirName on external storage when it is mounted, else in the app's cache
	 * folder; created when missing.
	 */
	public static String getCahePath(Context context, String cacheDirName) {
		File dir = DiskLruCacheManager.isSDCardCanUse() ? DiskLruCacheManager.getExternalCacheDir(context,
				cacheDirName) : new File(context.getCacheDir(), cacheDirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	/**
	 * With CACHE_TYPE_ONLY_CACHE and a saved response, hands that response to the callback
	 * (parsed, isCache true) and returns true, so no request is sent. Otherwise false.
	 */
	public static boolean onlyUseCache(String url, HPHttpFactory httpRes, HPHttpCallback callback,
									   CacheParams cacheParams) {
		if (cacheParams == null || cacheParams.getCacheType() != CacheParams.CACHE_TYPE_ONLY_CACHE) {
			return false;
		}
		byte[] data = getCacheData(cacheParams.getCacheUrl());
		if (data == null) {
			return false;
		}
		AsyncHttpClientImpl.parse(httpRes, url, new String(data, Charset.forName("UTF-8")), callback, 200,
				new Header[0], data, true);
		return true;
	}

	/**
	 * Keeps a GET's response body under its cache key unless its type is CACHE_TYPE_NONE.
	 */
	public static void saveCache(CacheParams cacheParams, byte[] data) {
		if (cacheParams == null || cacheParams.getCacheType() == CacheParams.CACHE_TYPE_NONE || data == null) {
			return;
		}
		try {
			getDiskCacheManager().saveData(cacheParams.getCacheUrl(), data);
		} catch (Exception e) {
			HPLog.e(TAG, "saveCache failed", e);
		}
	}

	private static byte[] getCacheData(String url) {
		try {
			return getDiskCacheManager().getData(url);
		} catch (Exception e) {
			return null;
		}
	}

	private static synchronized DiskCacheManager getDiskCacheManager() throws Exception {
		if (diskCacheManager == null) {
			DiskCacheManager manager = new DiskLruCacheManager();
			manager.init(HTTP_CACHE_DIR, 1, HTTP_CACHE_SIZE);
			diskCacheManager = manager;
		}
		return diskCacheManager;
	}
}
