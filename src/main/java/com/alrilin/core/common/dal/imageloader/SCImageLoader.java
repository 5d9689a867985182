package com.alrilin.core.common.dal.imageloader;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.File;

import us.pinguo.androidsdk.PGImageSDK;

/**
 * Description : 图片加载器
 * PackageName : com.alrilin.core.common.dal.imageloader
 */
public interface SCImageLoader {

    /**
     * 初始化
     */

    void init();

    /**
     * 普通图片加载
     *
     * @param url
     */
    void loadImage(String url, ImageView target);

    /**
     * 普通图片加载
     *
     * @param url
     */
    void loadImage(String url, ImageView target, SCImageloaderListener listener);

    /**
     * 大图片加载
     *
     * @param url
     */
    void loadBigImage(String url, ImageView target);

    /**
     * 用户头像加载
     *
     * @param url
     */
    void loadUserHead(String url, ImageView target);

    /**
     * 需要滤镜效果的图片加载
     *
     * @param url
     */
    void loadFilterImage(PGImageSDK mPGImageSdk, String url, ImageView target, String filterName);

    /**
     * 生成有滤镜的图片
     *
     * @param mPGImageSdk
     * @param url
     * @param targetPath
     * @return
     */
    Bitmap loadFilterImageBitmap(PGImageSDK mPGImageSdk, String url, String targetPath);

    /**
     * 进入大图的加载
     *
     * @param path
     */
    void loadImageDetails(String path, ImageView target, SCImageloaderListener listener);

    void loadImageDetailsFromSD(String url, ImageView target, SCImageloaderListener listener);

    /**
     * 新的多管道信息流的加载
     *
     * @param path
     * @param target
     * @param height
     * @param weight
     * @param listener
     */
    void loadImageFit(PGImageSDK mPGImageSdk, String path, ImageView target, int weight, int height, String filter, SCImageloaderListener listener);

    /**
     * 详情大图的滤镜加载
     *
     * @param path
     * @param target
     * @param filterName
     * @param listener
     */
    void loadSliderImage(PGImageSDK mPGImageSdk, String path, ImageView target, String filterName, SCImageloaderListener listener);

    /**
     * 读取内存缓存中的图片
     *
     * @param url
     * @return
     */
    Bitmap getMemoryBitmap(String url);

    /**
     * 从sd卡加载图片
     *
     * @param url
     */
    void loadImageFromSD(String url, ImageView target);


    /**
     * 清除所有的内存缓存
     */
    public void clearMemory();

    /**
     * 清除当前内存以外的内存片
     *
     * @param url
     */
    public void clearMemoryNotKey(String url);

    /**
     * 获取原图片的缓存文件，可用来复制到指定目录
     *
     * @param url
     */
    public File getCacheFile(String url);

    /**
     * 加载本地的资源图片
     *
     * @param resId
     */
    public void loadImageFromRes(int resId, ImageView imageView, Object object);


    /**
     * Implementations whose loading follows the screen lifecycle resume work here. Pair it with
     * onPause.
     */
    void onResume();

    /**
     * This pauses loading while the screen is not in the foreground. Each pause should be followed
     * by onResume.
     */
    void onPause();

    /**
     * 为gridview或listview设置滚动状态时是否需要加载图片
     *
     * @param absListView 需要监听滚动的列表
     */
    void setOnScrollLoadListener(AbsListView absListView);
}
