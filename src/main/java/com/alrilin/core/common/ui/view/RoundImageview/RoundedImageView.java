/*
 * Subclass of the makeramen RoundedImageView that changes only the int border-width setter so that
 * it takes pixels.
 */
package com.alrilin.core.common.ui.view.RoundImageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角/圆形图片控件，圆角、边框、椭圆等绘制都由 com.makeramen.roundedimageview.RoundedImageView 完成
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 边框宽度，单位像素（库里的int版本收的是dimen资源id）
     */
    @Override
    public void setBorderWidth(int width) {
        // The cast selects the library's float overload. Without it, this call would reach this
        // override again and recurse.
        setBorderWidth((float) width);
    }
}
