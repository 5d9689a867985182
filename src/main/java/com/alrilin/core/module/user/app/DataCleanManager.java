/*
 * Empties cache folders and turns byte counts into readable sizes. clear runs the same recursive
 * delete over the internal cache folder, the external cache folder and the image cache folder,
 * keeping each top folder itself. getFormatSize divides by 1024 step by step and uses the first
 * unit whose value falls below 1.
 */
package com.alrilin.core.module.user.app;

import android.content.Context;

import com.welrozo.android.cache.CacheManager;
import com.alrilin.core.app.SCConstant;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存的清理与大小格式化
 */
public class DataCleanManager {

    /**
     * 清除应用缓存：内部缓存、外部缓存和图片缓存目录（只删除内容，目录保留）
     */
    public static void clear(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable, and the null
        // check in deleteFilesByDirectory turns that into a no-op.
        deleteFilesByDirectory(context.getExternalCacheDir());
        // getCahePath creates the image folder when it is missing, so this call can leave an empty
        // folder behind.
        deleteFilesByDirectory(new File(CacheManager.getCahePath(context, SCConstant.APP_CACHE_DIR_IMG)));
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles gives null on an I/O error, which is treated like an empty folder.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesByDirectory(file);
            }
            // A subfolder is emptied first because File.delete fails on a non-empty folder; a
            // delete that fails leaves that entry and the loop moves on.
            file.delete();
        }
    }

    /**
     * 格式化字节数，如 0.0B、12.5KB、3.21MB
     */
    public static String getFormatSize(long size) {
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            // Below 1024 bytes the raw count is printed as a double, e.g. 512 gives "512.0B"; a
            // negative size also lands here.
            return (double) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // The value is rounded half-up to two decimals and keeps trailing zeros, e.g. 12800
            // bytes is 12.5 KB and prints as "12.50KB".
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
