/*
 * Callback for loading an image file: success with a path, failure with a message, and progress as
 * total and current counts.
 */
package com.alrilin.core.module.pictureviewer.ui.callback;

/**
 * 载入图片时的回调
 */
public interface LoadGifCallback {

    void onLoadSucees(String filePath);

    void onLoadFalied(String error);

    void onLoadProgessChanged(long total, long current);
}
