/*
 * Draws an on/off switch on top of CompoundButton's checked state. Clicks go through
 * CompoundButton, which toggles the state through setChecked. The override here forces a redraw,
 * so onDraw, which reads only isChecked(), shows the new state. Nothing animates: the knob jumps
 * between the two ends of the track.
 */
package com.alrilin.core.common.ui.view.checkBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态（CompoundButton 的 toggle），变化通过 OnCheckedChangeListener 通知；
 * 画一条圆角轨道和一个圆形滑块，选中时轨道为蓝色、滑块在右侧
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = 0xff2aa0f0;
    private static final int COLOR_OFF = 0xffdddddd;

    /**
     * One Paint is shared by the track and the knob; onDraw sets its colour before drawing each
     * shape.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private float density;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Needed for CompoundButton's click handling to toggle the state.
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认 50dp x 30dp
        int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Padding is added to the 50x30dp default on both axes, so padding grows the view rather
        // than shrinking the track.
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float h = bottom - top;
        // Nothing is drawn when padding leaves no content area.
        if (right <= left || h <= 0) {
            return;
        }
        // 轨道
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, right, bottom);
        // A corner radius of half the height makes both ends of the track semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // 滑块
        float radius = h / 2 - 2 * density;
        // The knob centre sits h/2 from the chosen end, so it is concentric with the rounded end
        // of the track. Its radius is inset by 2dp: at 30dp and density 2, h is 60px, so the
        // radius is 30 - 4 = 26px.
        float cx = isChecked() ? right - h / 2 : left + h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, radius, paint);
    }
}
