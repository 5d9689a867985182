package com.welrozo.app.android.bbs.core.module.pictureviewer.ui.view.photoview.gestures;

/**
 * Callback when dragging or some pointer is located
 */
public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    /**
     * The start point is where the fling begins, with separate X and Y velocities.
     */
    public void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * The scale is applied about the focus point (focusX, focusY).
     */
    public void onScale(float scaleFactor, float focusX, float focusY);
}
