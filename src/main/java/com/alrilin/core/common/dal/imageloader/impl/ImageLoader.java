/*
 * Static facade that sends each image request to one of several loader singletons, fetched lazily
 * on first use and kept in static fields. Most loading goes to PicassoImageLoader, big images to
 * FrescoImageLoader, and details loading, memory cache, cache files, list scrolling and pause or
 * resume to UILImageLoader. The Fresco and UIL loaders have init called once, when first fetched;
 * the Picasso loader is only fetched.
 */
package com.alrilin.core.common.dal.imageloader.impl;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.MatrixStateViewModel;

import java.io.File;

import us.pinguo.androidsdk.PGImageSDK;

/**
 *支持四种方式加速，
 * 1，普通加载，2，带滤镜加载，3，带加载监听的加载，4，用来加载大图的加载
 */

public class ImageLoader {

    /**
     * Filled by checkUILImageLoader on first use and reused afterwards.
     */
    private static UILImageLoader uilImageLoader;
    private static PicassoImageLoader picassoImageLoader;
    private static FrescoImageLoader frescoImageLoader;
    private static GlideImageLoader glideImageLoader;

    /**
     * Only the Fresco loader is prepared here; the UIL and Picasso loaders are still fetched
     * lazily by the first method that needs them.
     */
    public static void init() {
        checkFrescoImageLoader();
    }

    /**
     * 加载本地的资源图片
     *
     * @param resId
     */
    public static void loadImageFromRes(int resId, ImageView imageView, Object object) {
        // Every Picasso-routed method runs this check first, so these methods work even if init
        // was never called.
        checkPicassoImageLoader();
        picassoImageLoader.loadImageFromRes(resId, imageView, object);
    }

    /**
     * 加载带滤镜的图片
     *
     * @param url
     * @param target
     * @param filterResource
     */
    public static void loadFilterImage(PGImageSDK mPGImageSdk, String url, ImageView target, String filterResource) {
        checkPicassoImageLoader();
        picassoImageLoader.loadFilterImage(mPGImageSdk, url, target, filterResource);
    }

    /**
     * 生成有滤镜的图片
     *
     * @param mPGImageSdk
     * @param url
     * @param targetPath
     * @return
     */
    public static Bitmap loadFilterImageBitmap(PGImageSDK mPGImageSdk, String url, String targetPath) {
        checkPicassoImageLoader();
        return picassoImageLoader.loadFilterImageBitmap(mPGImageSdk, url, targetPath);
    }

    /**
     * 加载图片
     *
     * @param url
     * @param target
     */
    public static void loadImage(String url, ImageView target) {
        checkPicassoImageLoader();
        picassoImageLoader.loadImage(url, target);
    }

    /**
     * 带加载监听的加载
     *
     * @param url
     * @param target
     * @param listener
     */
    public static void loadImage(String url, ImageView target, SCImageloaderListener listener) {
        checkPicassoImageLoader();
        picassoImageLoader.loadImage(url, target, listener);
    }

    /**
     * 加载大图，加载时支持压缩
     *
     * @param url
     * @param target
     */
    public static void loadBigImage(String url, ImageView target) {
        // Apart from init, this is the only call that goes to the Fresco loader.
        checkFrescoImageLoader();
        frescoImageLoader.loadBigImage(url, target);
    }

    /**
     * 加载头像的快速加载
     *
     * @param url
     * @param target
     */
    public static void loadUserHead(String url, ImageView target) {
        checkPicassoImageLoader();
        picassoImageLoader.loadUserHead(url, target);
    }

    /**
     * 新的大图加载,加载时支持压缩，用来加载本地图片
     *
     * @param url
     * @param target
     * @param listener
     */
    public static void loadImageDetails(String url, ImageView target, SCImageloaderListener listener) {
        // Goes to UIL, while loadImageDetailsFromSD sends the same arguments to the Picasso
        // loader's loadImageDetails.
        checkUILImageLoader();
        uilImageLoader.loadImageDetails(url, target, listener);
    }

    /**
     * 普通大图的加载,加载时支持压缩，用来加载本地图片
     *
     * @param url
     * @param target
     * @param listener
     */
    public static void loadImageDetailsFromSD(String url, ImageView target, SCImageloaderListener listener) {
        checkPicassoImageLoader();
        picassoImageLoader.loadImageDetails(url, target, listener);
    }

    /**
     * 新的大图滤镜加载,加载时支持压缩，用来加载本地图片
     *
     * @param url
     * @param target
     * @param listener
     */
    public static void loadSliderImage(PGImageSDK mPGImageSdk, String url, ImageView target, String filter, SCImageloaderListener listener) {
        checkPicassoImageLoader();
        picassoImageLoader.loadSliderImage(mPGImageSdk, url, target, filter, listener);
    }

    /**
     * 生成sliderBitmap
     *
     * @param url
     * @return
     */
    public static Bitmap loadSliderBitmap(String url) {
        checkPicassoImageLoader();
        // Calls a one-argument loadSliderImage on the Picasso loader, separate from the
        // filter-taking overload used by loadSliderImage above.
        return picassoImageLoader.loadSliderImage(url);
    }

    /**
     * 新多管道加载,加载时支持压缩，用来加载本地图片
     *
     * @param url
     * @param target
     * @param listener
     */
    public static void loadImageFit(PGImageSDK mPGImageSdk, String url, ImageView target, int w, int h, String filter, SCImageloaderListener listener) {
        checkPicassoImageLoader();
        picassoImageLoader.loadImageFit(mPGImageSdk, url, target, w, h, filter, listener);

    }

    /**
     * 普通多管道加载,加载时支持压缩，用来加载本地图片
     *
     * @param url
     * @param target
     */
    public static void loadImageFromSD(String url, ImageView target) {
        checkPicassoImageLoader();
        picassoImageLoader.loadImageFromSD(url, target);
    }

    /**
     * 带matrix状态的图片加载，目前只初始化加载器，不做加载
     *
     * @param url
     * @param target
     * @param matrixState
     */
    public static void loadImageWithMatrixState(String url, ImageView target, MatrixStateViewModel matrixState) {
        checkPicassoImageLoader();
    }

    /**
     * 清除所有的内存缓存
     */
    public static void clearMemory() {
        checkUILImageLoader();
        // Only the UIL loader's memory cache is cleared here; the Picasso and Fresco loaders are
        // not touched.
        uilImageLoader.clearMemory();
    }

    /**
     * 清除当前内存以外的内存片
     *
     * @param url
     */
    public static void clearMemoryNotKey(String url) {
        checkUILImageLoader();
        uilImageLoader.clearMemoryNotKey(url);
    }

    /**
     * 读取内存缓存中的图片
     *
     * @param url
     * @return
     */
    public static Bitmap getMemoryBitmap(String url) {
        checkUILImageLoader();
        return uilImageLoader.getMemoryBitmap(url);
    }

    /**
     * 获取原图片的缓存文件，可用来复制到指定目录
     *
     * @param url
     */
    public static File getCacheFile(String url) {
        checkUILImageLoader();
        return uilImageLoader.getCacheFile(url);
    }

    /**
     * Fresco加载器首次使用时需要初始化
     */
    private static void checkFrescoImageLoader() {
        // The null check makes init run once: the first caller fetches the singleton and
        // initializes it, and later callers reuse the field.
        if (null == frescoImageLoader) {
            frescoImageLoader = FrescoImageLoader.getInstance();
            frescoImageLoader.init();
        }
    }

    /**
     * 当gidview和listview滑动时调用
     *
     * @param absListView
     */
    public static void setOnScrollLoadListener(AbsListView absListView) {
        checkUILImageLoader();
        // Hands the list to the UIL loader, which decides whether images load while the list
        // scrolls.
        uilImageLoader.setOnScrollLoadListener(absListView);
    }

    /**
     * 首次使用时获取Picasso加载器
     */
    private static void checkPicassoImageLoader() {
        if (null == picassoImageLoader) {
            // Unlike the Fresco and UIL checks, this makes no init call on the Picasso loader.
            picassoImageLoader = PicassoImageLoader.getInstance();
        }
    }

    private static void checkUILImageLoader() {
        if (null == uilImageLoader) {
            uilImageLoader = UILImageLoader.getInstance();
            // init runs once, right after the first fetch, before any UIL method is called through
            // this class.
            uilImageLoader.init();
        }
    }

    /**
     * UIL需要自己管理生命周期  onResume(), and onPause()
     */
    public static void onPause() {
        // Calling pause first also fetches and initializes UIL if nothing has used it yet.
        checkUILImageLoader();
        uilImageLoader.onPause();
    }

    public static void onResume() {
        checkUILImageLoader();
        uilImageLoader.onResume();
    }

}
