/*
 * Helpers that choose a cache directory on external or internal storage, write a bitmap to a
 * temporary JPEG file and close streams. makeTempFile builds its folder through the library
 * CacheManager, not through this class's getCahePath.
 */
package com.alrilin.core.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.welrozo.android.cache.CacheManager;
import com.welrozo.android.util.HPLog;
import com.alrilin.core.app.SCApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	
	/**
	 * 判断sd卡是否可以使用
	 */
	public static boolean isSDCardCanUse() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获取缓存地址
	 */
	public static final String getCahePath(Context context, String uniqueName) {
		// External storage is used only when its state equals MEDIA_MOUNTED; otherwise the app's
		// internal cache directory path is returned.
		return isSDCardCanUse() ?
				getExternalCacheDir(context, uniqueName).getPath()
				: context.getCacheDir().getPath();
	}
	
	public static File getExternalCacheDir(Context context, String uniqueName) {
		// The directory sits directly under the external storage root, and the context argument is
		// not used.
		File ff = new File(Environment.getExternalStorageDirectory()
				.getPath()
				+ File.separator + uniqueName);
		if(!ff.exists()){
			ff.mkdirs();
		}
		// The log records whether the directory exists after the attempt to create it.
		HPLog.d("getExternalCacheDir", "file = "+ff.getAbsolutePath()+" ;exit="+ff.exists());
		return ff;
	}
	
	/**
	 * 获得临时文件
	 */
	public static File makeTempFile(Context context, Bitmap bm,String key) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();  
        // The whole image is compressed in memory at JPEG quality 100 before any file is touched.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);  
        byte[] tempData = bos.toByteArray();
        File hupuPath = new File(CacheManager.getCahePath(SCApplication.getInstance(), "hupu/du/cache"));
        File tmpFilePath = new File(hupuPath.getPath()+"/tmp");
        tmpFilePath.mkdirs();
        // key is used as the file name as given, so two calls with the same key write to the same
        // file.
        File tmpFile = new File(tmpFilePath.getPath() + "/"+key);
		FileOutputStream fout = null;
		try {
			if(!tmpFile.exists()) {
				tmpFile.createNewFile();
			}
			fout = new FileOutputStream(tmpFile);
			fout.write(tempData);
			fout.flush();
			// The file is returned only if it holds data; an empty file or any exception leads to
			// null.
			if(tmpFile.exists() && tmpFile.length() > 0) {
				return tmpFile;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The bitmap is recycled on every path, so callers must not use it after this call.
			if(!bm.isRecycled()) {
				bm.recycle();
			}
			closeIO(null, fout);
		}
		return null;
	}
	
	/**
	 * 关闭IO流
	 */
	public static void closeIO(InputStream in, OutputStream out) {
		// Either stream may be null; errors from close are printed, not rethrown.
		try {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
