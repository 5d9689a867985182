package com.welrozo.android.cache;

/**
 * 磁盘缓存: byte data kept under a url.
 */
public interface DiskCacheManager {

	/**
	 * Opens the cache in the given folder with a size limit in bytes.
	 */
	public void init(String filePath, int maxcount, int maxSize) throws Exception;

	public void saveData(String url, byte[] data) throws Exception;

	public byte[] getData(String url) throws Exception;
}
