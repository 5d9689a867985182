/*
 * A plain ImageView with the two standard constructors and no behaviour of its own.
 */
package com.alrilin.core.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表中显示网络图片的 ImageView，图片由 ImageLoader 加载
 */
public class SCImageView extends ImageView {

    public SCImageView(Context context) {
        super(context);
    }

    public SCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
