/*
 * Takes MotionEvents, reports scaling or dragging, and passes gestures to an OnGestureListener.
 */
package com.alrilin.core.common.ui.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

}
