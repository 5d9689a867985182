package com.alrilin.core.common.ui.view.photoview;

import android.widget.ImageView;

/**
 * 给任意 ImageView 加上缩放手势，实现由 uk.co.senab.photoview.PhotoViewAttacher 完成；
 * 嵌套接口 OnViewTapListener、OnMatrixChangedListener 由父类继承而来
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
