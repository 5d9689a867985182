/*
 * A ViewPager that treats an IllegalArgumentException during touch interception as not
 * intercepting, so the event stays with the child, such as a zooming image.
 */
package com.alrilin.core.common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放缩放图片（PhotoView）的 ViewPager。
 * 双指缩放时手指抬起后 ViewPager 可能用已失效的 pointer 取坐标而抛 IllegalArgumentException，这里吃掉该异常
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the gesture with the child; the pager simply does not take
            // this event.
            return false;
        }
    }
}
