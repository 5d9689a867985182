package com.alrilin.core.app;

/**
 * 应用常量
 */
public class SCConstant {

    /**
     * 图片缓存目录(相对于缓存根目录)
     */
    public static final String APP_CACHE_DIR_IMG = "alrilin/cache/img";

    /**
     * 压缩、裁剪等临时图片目录
     */
    public static final String APP_CACHE_DIR_TEMP = "alrilin/cache/temp";
}
