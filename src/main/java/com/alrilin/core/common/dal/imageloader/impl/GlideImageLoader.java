package com.alrilin.core.common.dal.imageloader.impl;

/**
 * Glide图片加载器，目前待补充
 */
public class GlideImageLoader extends SimpleImageLoader {
}
