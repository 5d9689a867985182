/*
 * Callback contract for image loads, reporting success with the bitmap and URL, progress as a
 * count against a total, and failure with a message.
 */
package com.alrilin.core.common.dal.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface SCImageloaderListener {
    public void onLoadSuccess(ImageView target, Bitmap bitmap, String url,
                              boolean sameImageState);

    public void onLoadProgress(long progress, long total);

    public void onLoadFailue(ImageView target, Bitmap bitmapr, String url,
                             String msg);
}
