package com.welrozo.app.android.bbs.core.module.pictureviewer.ui.view.photoview.gestures;

import android.view.MotionEvent;

/**
 * An abstract definition of what a GestureDetector should do/look like
 */
public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    /**
     * This listener receives the drag, fling and scale callbacks declared in OnGestureListener.
     */
    void setOnGestureListener(OnGestureListener listener);
}
