/*
 * Infers soft keyboard changes from changes in this layout's height. maxHeight holds the tallest
 * height seen since the first size or the last width change. isKeyboardShow records which callback
 * fired last, so onShow and onHide alternate instead of repeating. Every callback is skipped when
 * no listener is set.
 */
package com.alrilin.core.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出/收起的 RelativeLayout（窗口 adjustResize 时键盘会改变本布局高度）：
 * 首次得到尺寸时回调 onInit，高度变小超过 1/4 屏高回调 onShow，变回原高回调 onHide
 */
public class KeyboardListenLayout extends RelativeLayout {

    public interface OnKeyboardStateChanged {
        void onInit();

        void onShow();

        void onHide();
    }

    private OnKeyboardStateChanged listener;
    // 键盘收起时的高度
    private int maxHeight;
    private boolean isKeyboardShow;

    public KeyboardListenLayout(Context context) {
        super(context);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkeyboardStateChangedListener(OnKeyboardStateChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first real size is recorded as the keyboard-free height and reported through onInit,
        // without judging the keyboard state.
        if (oldh == 0) {
            maxHeight = h;
            if (listener != null) {
                listener.onInit();
            }
            return;
        }
        // 宽度变化是横竖屏切换，不是键盘
        if (w != oldw) {
            maxHeight = h;
            return;
        }
        // A taller height raises the baseline, so later shrinks are measured from it.
        if (h > maxHeight) {
            maxHeight = h;
        }
        // The threshold is in pixels. On a 1920px tall screen, a shrink of more than 480px counts
        // as shown, and 480px or less counts as hidden.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (!isKeyboardShow && maxHeight - h > threshold) {
            isKeyboardShow = true;
            if (listener != null) {
                listener.onShow();
            }
        } else if (isKeyboardShow && maxHeight - h <= threshold) {
            isKeyboardShow = false;
            if (listener != null) {
                listener.onHide();
            }
        }
    }
}
