/*
 * Writes bitmaps as JPEG files and returns file Uris, with null meaning failure. saveBitmap writes
 * at quality 100 to a given path or to a new temp file. compressImageAndSave first reads only the
 * image bounds, then decodes with a power-of-two sample size, then scales exactly so the longer
 * side is at most MAX_SIDE, saves at QUALITY and records the final size in the FileViewModel.
 * Every write goes through writeBitmap, and every generated name comes from newTempFile in the
 * cache temp directory.
 */
package com.alrilin.core.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.welrozo.android.util.HPLog;
import com.alrilin.core.app.SCConstant;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的保存、压缩及裁剪输出文件
 */
public class BitmapCropUtil {

    private static final String TAG = "BitmapCropUtil";

    /**
     * 上传图片压缩后的最长边(px)
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 压缩质量
     */
    private static final int QUALITY = 80;

    /**
     * 把图片存为缓存文件(不回收bitmap)，失败返回null
     */
    public static Uri saveCache(Context context, Bitmap bitmap) {
        return saveBitmap(context, null, bitmap);
    }

    /**
     * 把图片无损保存到path，path为空时存到临时目录的新文件，失败返回null
     */
    public static Uri saveBitmap(Context context, String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // A null path gets a fresh temp file; any other path is used as given, and writeBitmap
        // creates its parent directory if it is missing.
        File file = path == null ? newTempFile(context, ".jpg") : new File(path);
        return writeBitmap(bitmap, file, 100) ? Uri.fromFile(file) : null;
    }

    /**
     * 裁剪结果的输出文件
     */
    public static Uri savePicture(Context context) {
        // Only the name is reserved: newTempFile creates the directory but not the file itself.
        return Uri.fromFile(newTempFile(context, ".jpg"));
    }

    /**
     * 压缩fileViewModel.filePath的图片，见compressImageAndSave(Context, FileViewModel, String)
     */
    public static Uri compressImageAndSave(Context context, FileViewModel fileViewModel) {
        return compressImageAndSave(context, fileViewModel, fileViewModel.filePath);
    }

    /**
     * 把path的图片缩到最长边不超过MAX_SIDE后存为临时JPEG，压缩后的宽高写入fileViewModel.w/h，失败返回null
     */
    public static Uri compressImageAndSave(Context context, FileViewModel fileViewModel, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels and fills only outWidth and outHeight; a
        // missing or non-image file leaves them at zero or below, which the check below rejects.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            HPLog.e(TAG, "decode bounds failed: " + path);
            return null;
        }
        // 先按2的幂采样，再精确缩放
        int sample = 1;
        // Doubles the sample while the longer side divided by the doubled sample would still reach
        // MAX_SIDE, so the decoded longer side stays at or above MAX_SIDE. Example: for 4000 px,
        // 4000/2=2000 ≥ 1280 gives 2, then 4000/4=1000 < 1280 stops, so sample 2 decodes about
        // 2000 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options object clears inJustDecodeBounds so that this decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            HPLog.e(TAG, "decode failed: " + path);
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Continuing the example, a 1500×2000 decode gets scale 0.64 and becomes 960×1280, with
        // each side rounded to the nearest pixel.
        if (Math.max(w, h) > MAX_SIDE) {
            float scale = MAX_SIDE * 1.0f / Math.max(w, h);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
            // createScaledBitmap can return the same object when the size is unchanged; recycling
            // it then would free the bitmap that is still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }
        File file = newTempFile(context, ".jpg");
        boolean saved = writeBitmap(bitmap, file, QUALITY);
        // Recycled whether or not the write succeeded; only the file is kept.
        bitmap.recycle();
        if (!saved) {
            return null;
        }
        // Width and height are set only on success, and they are the saved pixel size, not the
        // source size.
        fileViewModel.w = w;
        fileViewModel.h = h;
        return Uri.fromFile(file);
    }

    private static File newTempFile(Context context, String suffix) {
        File dir = new File(FileUtils.getCahePath(context, SCConstant.APP_CACHE_DIR_TEMP));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name joins the millisecond clock with nanoTime modulo 100000, so two calls in the
        // same millisecond are unlikely to get the same file.
        return new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + suffix);
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, int quality) {
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // A true result from compress is not enough: an empty file also counts as failure. The
            // stream is passed to FileUtils.closeIO in finally on every path.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return ok && file.length() > 0;
        } catch (IOException e) {
            HPLog.e(TAG, "save bitmap failed: " + file.getPath(), e);
            return false;
        } finally {
            FileUtils.closeIO(null, out);
        }
    }
}
