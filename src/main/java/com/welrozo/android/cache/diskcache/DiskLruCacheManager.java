/*
 * Stores and reads byte arrays on disk with DiskLruCache, keyed by the MD5 of a URL, with one
 * value per entry. init must run before saveData or getData, because both use the cache it opens.
 * The cache folder is chosen once and kept in a static field: a folder under the external storage
 * root when that storage is mounted, otherwise the app's internal cache folder.
 */
package com.welrozo.android.cache.diskcache;

import android.content.Context;
import android.os.Environment;

import com.welrozo.android.app.HPBaseApplication;
import com.welrozo.android.cache.DiskCacheManager;
import com.jakewharton.disklrucache.DiskLruCache;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPMd5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 使用磁盘缓存 
 */
public class DiskLruCacheManager implements DiskCacheManager {

	private DiskLruCache diskLruCache;
	
	@Override
	public void init(String filePath, int maxcount, int maxSize) throws Exception {
		File file=new File(getCahePath(HPBaseApplication.getInstance(), filePath));
		// maxSize is the byte limit above which DiskLruCache evicts the least recently used
		// entries.
		diskLruCache = DiskLruCache.open(file, 1, 1, maxSize);
	}

	@Override
	public void saveData(String url, byte[] data) throws Exception {
		// Hashing the URL gives a key that DiskLruCache accepts, since raw URLs hold characters
		// its keys disallow.
		DiskLruCache.Editor editor = diskLruCache.edit(HPMd5.MD5(url));
		OutputStream os= editor.newOutputStream(0);
		os.write(data);
		os.flush();
		os.close();
		// commit publishes the written value, so readers see the new entry only after this call.
		editor.commit();
	}

	@Override
	public byte[] getData(String url) throws Exception {
		DiskLruCache.Snapshot snapshot= diskLruCache.get(HPMd5.MD5(url));
		// A null snapshot means no entry exists for this key, which is a cache miss.
		if (snapshot == null) {
			return null;
		}
		InputStream is=snapshot.getInputStream(0);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
		byte[] temp = new byte[1024];
		int size;
		// Copies the value in 1024-byte chunks, so a 2500-byte value is read as 1024, 1024 and 452
		// bytes, then -1.
		while ((size = is.read(temp)) != -1) {
			outputStream.write(temp, 0, size);
		}
		is.close();
		byte result[] = outputStream.toByteArray();
		return result;
	}
	
	
	
	private static String cache_path;

	public final static String getCahePath(Context context,String cacheDirName) {
		// Only the first call's context and cacheDirName count; later calls return the stored path
		// whatever they pass.
		if (cache_path == null) {
			cache_path = (isSDCardCanUse() ? getExternalCacheDir(context,cacheDirName).getPath() : context
					.getCacheDir().getPath());

		}
		return cache_path;
	}

	public static boolean isSDCardCanUse(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ;
	}


	

	public static File getExternalCacheDir(Context context,String cacheDirName) {
		final String cacheDir = cacheDirName;
		File ff=new File(Environment.getExternalStorageDirectory().getPath()+File.separator+cacheDir);
		// mkdirs also creates any missing parent folders.
		if(!ff.exists())ff.mkdirs();
		HPLog.d("getExternalCacheDir", "file = "+ff.getAbsolutePath()+" ;exit="+ff.exists());
		return  ff;
	}
	

}
