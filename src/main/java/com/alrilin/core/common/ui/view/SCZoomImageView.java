/*
 * Adds no behaviour to PhotoView; its two constructors only forward their arguments.
 */
package com.alrilin.core.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alrilin.core.common.ui.view.photoview.PhotoView;

/**
 * 缩放图片控件
 */
public class SCZoomImageView extends PhotoView {

    /**
     *
     * @param context 上下文
     * @param attr    属性
     */
    public SCZoomImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SCZoomImageView(Context context) {
        super(context);
    }
}
