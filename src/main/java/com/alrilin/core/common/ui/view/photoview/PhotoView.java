/*
 * Subclass of the uk.co.senab PhotoView that adds only the two view constructors; zoom and drag
 * handling all come from the library.
 */
package com.alrilin.core.common.ui.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片控件（双指缩放、双击缩放、拖动），缩放由 uk.co.senab.photoview.PhotoView 完成；
 * setOnViewTapListener 等收 PhotoViewAttacher 的嵌套接口
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
