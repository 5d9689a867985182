/*
 * Draws a circular progress indicator: a faint full ring, a coloured arc over it, and optionally a
 * centred percentage. Three fields drive onDraw: progress (0 to 1) sets the arc's sweep,
 * textProgress (negative for none) adds the label, and isRotating swaps the sweep for a spinning
 * quarter arc. The spin keeps itself going because onDraw schedules another redraw on every frame
 * while isRotating is set. setTextProgress or hiding the view clears the flag.
 */
package com.alrilin.core.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条。
 * setProgress(0~1) 画对应角度的圆弧（下拉刷新头部用）；setTextProgress(0~100) 画圆弧并在中间显示百分比（图片下载用）；
 * startAnimation() 让一段圆弧一直转动，直到控件不再可见；setAutoAnimation(true) 时在收到第一个百分比之前一直转动
 */
public class CircleProgressBar extends View {

    /**
     * ARGB values: the ring is white at low alpha, so it shows only faintly, while the arc colour
     * is opaque.
     */
    private static final int COLOR_RING = 0x33ffffff;
    private static final int COLOR_ARC = 0xff2aa0f0;
    // 转动一圈的时间
    private static final int ROTATE_DURATION = 1000;

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw so that no RectF is allocated per frame.
     */
    private RectF oval = new RectF();

    /**
     * Arc fraction in [0, 1]. At 0, and while not rotating, only the ring is drawn.
     */
    private float progress;
    // 小于 0 表示不显示文字
    private float textProgress = -1;
    /**
     * Set by startAnimation and cleared by setTextProgress or by hiding this view. While it is
     * true, onDraw keeps posting redraws.
     */
    private boolean isRotating;
    private float density;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are given in dp and scaled by this factor, so 3dp at density
        // 2 becomes a 6px stroke.
        density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(COLOR_RING);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(COLOR_ARC);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * @param progress 0~1，超出的按边界处理
     */
    public void setProgress(float progress) {
        // Clamps the input, so -0.5 becomes 0 and 1.3 becomes 1.
        this.progress = Math.max(0, Math.min(progress, 1));
        invalidate();
    }

    /**
     * 设置百分比进度并显示文字，转动停止
     *
     * @param textProgress 0~100
     */
    public void setTextProgress(float textProgress) {
        this.textProgress = Math.max(0, Math.min(textProgress, 100));
        // Keeps the arc in step with the label: 45 gives progress 0.45, which is a 162 degree
        // sweep.
        this.progress = this.textProgress / 100;
        // A real percentage ends the indeterminate spin, so onDraw switches to the fixed arc.
        isRotating = false;
        invalidate();
    }

    /**
     * @param autoAnimation true 时在收到百分比之前一直转动
     */
    public void setAutoAnimation(boolean autoAnimation) {
        // Spinning starts only while no percentage has arrived. Passing false leaves the current
        // state as it is.
        if (autoAnimation && textProgress < 0) {
            startAnimation();
        }
    }

    /**
     * 开始转动，直到控件隐藏
     */
    public void startAnimation() {
        isRotating = true;
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility counts here. After being hidden, the view stays still
        // when shown again until startAnimation is called.
        if (changedView == this && visibility != VISIBLE) {
            isRotating = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认 40dp 见方
        int size = (int) (40 * density);
        // resolveSize keeps the 40dp default unless the parent imposes an exact size or a smaller
        // maximum.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        // The diameter is the smaller padded side minus one stroke width, so the half of the
        // stroke drawn outside the oval stays inside the padding box. For example, 120x80 content
        // with a 6px stroke gives 74.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // Padding leaves no room for a circle.
        if (size <= 0) {
            return;
        }
        // This is the centre of the content area, not of the whole view, so uneven padding shifts
        // the circle.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);

        canvas.drawArc(oval, 0, 360, false, ringPaint);
        if (isRotating) {
            // The start angle comes from uptime, at one full turn per ROTATE_DURATION: at 1250ms
            // the 250ms remainder gives 90 degrees. Basing it on time rather than a frame counter
            // keeps the speed steady at any frame rate.
            float start = (SystemClock.uptimeMillis() % ROTATE_DURATION) * 360f / ROTATE_DURATION;
            canvas.drawArc(oval, start, 90, false, arcPaint);
            // 转动时持续刷新
            postInvalidateDelayed(16);
        } else if (progress > 0) {
            // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise on the
            // Android canvas.
            canvas.drawArc(oval, -90, progress * 360, false, arcPaint);
        }
        if (textProgress >= 0) {
            // Ascent is negative and descent is positive, so half their sum is the offset from the
            // baseline to the glyph centre. Subtracting it from cy centres the text vertically.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            // The int cast truncates, so 99.9 shows as 99%.
            canvas.drawText((int) textProgress + "%", cx, baseline, textPaint);
        }
    }
}
