/*
 * Declares a zoom controller that takes view and image bounds, receives MotionEvents through
 * onTouchEvent and exposes the result as a Matrix from getTransform. A registered Listener
 * receives the new Matrix when it changes. Enabled state and a scale factor are plain accessors.
 */
package com.alrilin.core.common.ui.view.fresco;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * ZoomableController是一个有状态的界面元素，用于处理元素的图片和一对触摸车床给事件。
 *
 * 它可以接收输入事件，也可以获得当前转换，可以直接提供给Drawable或View。
 */
public interface ZoomableController {

  /** 监听由可缩放控制器生成的回调。 */
  public interface Listener {

    /** 在转型改变时调用。 */
    void onTransformChanged(Matrix transform);
  }

  /**
   * 设置元素要附加到的视图边界。
   *
   * @param viewBounds 元素将被附加到的视图界限。
   */
  void setViewBounds(RectF viewBounds);

  /** 设置元素的图像界。 */
  void setImageBounds(RectF imageBounds);

  /**
   * 设置可缩放控制器的监听器。
   */
  void setListener(ZoomableController.Listener listener);

  void setEnabled(boolean enabled);

  boolean isEnabled();

  float getScaleFactor();

  /** 获取当前转换的矩阵。 */
  Matrix getTransform();

  /**
   * 将触摸事件提供给控制器进行评估。
   *
   * <p>如果控制器消耗了事件，则返回true。
   */
  boolean onTouchEvent(MotionEvent event);
}
