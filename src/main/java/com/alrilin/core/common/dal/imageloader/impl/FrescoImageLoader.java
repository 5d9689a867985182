/*
 * Lazily created singleton loader that adds Fresco setup to SimpleImageLoader's init, and shows
 * big images through ImageLoader.loadImageDetails after the parent's loadBigImage has run.
 */
package com.alrilin.core.common.dal.imageloader.impl;

import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.alrilin.core.app.SCApplication;

/**
 * SCImageloader Fresco实现：init初始化Fresco(布局里的SimpleDraweeView需要)；
 * 大图加载不走Fresco的解码管道(其解码和内存池依赖native库，宿主JVM上的Robolectric加载不了)，
 * 而是用UIL的详情加载，同样按屏幕尺寸采样压缩
 */
public class FrescoImageLoader extends SimpleImageLoader {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built loader to
     * other threads.
     */
    private static volatile FrescoImageLoader instance;

    private boolean initialized = false;

    public static FrescoImageLoader getInstance() {
        if (instance == null) {
            synchronized (FrescoImageLoader.class) {
                if (instance == null) {
                    instance = new FrescoImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void init() {
        super.init();
        // The flag, together with the synchronized init, makes Fresco.initialize run once however
        // often init is called; it needs SCApplication.onCreate to have run, since getInstance()
        // is null before that.
        if (!initialized) {
            Fresco.initialize(SCApplication.getInstance());
            initialized = true;
        }
    }

    @Override
    public void loadBigImage(String url, ImageView imageView) {
        super.loadBigImage(url, imageView);
        ImageLoader.loadImageDetails(url, imageView, null);
    }
}
