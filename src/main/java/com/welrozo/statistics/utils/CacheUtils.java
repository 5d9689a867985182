/*
 * A static, settable limit on how many stored events flush keeps; it is 1000 unless setCacheSize
 * changes it.
 */
package com.welrozo.statistics.utils;

/**
 * 本地事件库最多保留的事件条数，超出时flush删掉最旧的
 */
public class CacheUtils {
	private static long cacheSize = 1000;

	public static void setCacheSize(long size) {
		cacheSize = size;
	}

	public static long getCacheSize() {
		return cacheSize;
	}
}
