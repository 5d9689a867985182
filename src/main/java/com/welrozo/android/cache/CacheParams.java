package com.welrozo.android.cache;

/**
 * 缓存参数 of a GET: how its response uses the disk cache, and the key it is kept under (set by
 * the request from its url, params and headers).
 */
public class CacheParams {

	/**
	 * 不使用缓存
	 */
	public static final int CACHE_TYPE_NONE = 0;
	/**
	 * 请求网络，成功后保存缓存
	 */
	public static final int CACHE_TYPE_SAVE = 1;
	/**
	 * 有缓存时只用缓存，没有时请求网络并保存
	 */
	public static final int CACHE_TYPE_ONLY_CACHE = 2;

	private int cacheType;
	private String cacheUrl;

	public CacheParams(int cacheType) {
		this.cacheType = cacheType;
	}

	public int getCacheType() {
		return cacheType;
	}

	public String getCacheUrl() {
		return cacheUrl;
	}

	public void setCacheUrl(String cacheUrl) {
		this.cacheUrl = cacheUrl;
	}
}
