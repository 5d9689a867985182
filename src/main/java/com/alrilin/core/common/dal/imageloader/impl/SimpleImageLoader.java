/*
 * Base implementation of SCImageLoader in which every load, lifecycle and cache method does
 * nothing and every getter returns null. Subclasses override only what they support and may call
 * super freely. It also offers getHeapSize and, in SingleHolder, two fixed-size thread pools that
 * subclasses share for background work.
 */
package com.alrilin.core.common.dal.imageloader.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alrilin.core.common.dal.imageloader.SCImageLoader;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import us.pinguo.androidsdk.PGImageSDK;

/**
 * 简单加载图片,给网络图片加载框架提供基础
 * 该类不支持默认的加载方式
 */
public class SimpleImageLoader implements SCImageLoader {

    /**
     * Heap limit of a normal app in bytes: a memory class of 192 MB gives 192 * 1024 * 1024 =
     * 201326592. The large-heap setting is not consulted.
     */
    protected int getHeapSize(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getMemoryClass() * 1024 * 1024;
    }

    @Override
    public void init() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
    }

    @Override
    public void loadBigImage(String url, ImageView imageView) {
    }

    @Override
    public void loadImage(String url, ImageView imageView, SCImageloaderListener listener) {
    }

    @Override
    public void loadImageFit(PGImageSDK pgImageSDK, String url, ImageView imageView, int w, int h, String effect, SCImageloaderListener listener) {
    }

    @Override
    public void loadUserHead(String url, ImageView imageView) {
    }

    @Override
    public void loadImageDetails(String url, ImageView imageView, SCImageloaderListener listener) {

    }

    @Override
    public void clearMemory() {
    }

    @Override
    public Bitmap getMemoryBitmap(String url) {
        return null;
    }

    @Override
    public File getCacheFile(String url) {
        return null;
    }

    @Override
    public void loadImageFromSD(String url, ImageView imageView) {

    }

    @Override
    public void loadImageFromRes(int resId, ImageView imageView, Object rootContainer) {

    }

    @Override
    public void loadFilterImage(PGImageSDK mPGImageSdk, String url, ImageView imageView, String fileterName) {

    }

    @Override
    public Bitmap loadFilterImageBitmap(PGImageSDK mPGImageSdk, String url, String fileterName) {
        return null;
    }

    @Override
    public void setOnScrollLoadListener(AbsListView adapterView) {

    }

    @Override
    public void loadSliderImage(PGImageSDK mPGImageSdk, String url, ImageView imageView, String filter, SCImageloaderListener listener) {

    }

    @Override
    public void clearMemoryNotKey(String key) {

    }

    @Override
    public void loadImageDetailsFromSD(String url, ImageView imageView, SCImageloaderListener listener) {

    }

    /**
     * Its static pools are created on first use of this holder, through lazy class initialisation,
     * not when SimpleImageLoader itself loads.
     */
    protected static class SingleHolder {
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        /**
         * Fixed at three threads whatever the processor count; core and maximum are equal, so the
         * pool never grows past three.
         */
        private static final int CORE_POOL_SIZE = 3;
        private static final int MAXIMUM_POOL_SIZE = CORE_POOL_SIZE;
        /**
         * With core equal to maximum and no core timeout, the zero keep-alive never ends a thread.
         */
        private static final long KEEP_ALIVE = 0L;

        /**
         * Names threads ImageThread #1, #2 and so on, with one counter per factory, and runs them
         * one step below normal priority.
         */
        private static final ThreadFactory sThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread tread = new Thread(r, "ImageThread #"
                        + mCount.getAndIncrement());
                tread.setPriority(Thread.NORM_PRIORITY - 1);
                return tread;
            }
        };

        /**
         * Same naming scheme for the task pool, with threads two steps below normal priority.
         */
        private static final ThreadFactory sTaskThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread tread = new Thread(r, "ImageTaskThread #"
                        + mCount.getAndIncrement());
                tread.setPriority(Thread.NORM_PRIORITY - 2);
                return tread;
            }
        };

        /**
         * Unbounded, so while the pool runs, tasks wait here instead of reaching
         * DiscardOldestPolicy, which only sees tasks refused after shutdown.
         */
        private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>();

        protected static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                TimeUnit.MILLISECONDS, sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        /**
         * Five fixed threads with their own unbounded queue, kept apart from the image pool.
         */
        protected static final Executor THREAD_TASK_POOL_EXECUTOR = new ThreadPoolExecutor(
                5, 5, KEEP_ALIVE,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), sTaskThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    }
}
