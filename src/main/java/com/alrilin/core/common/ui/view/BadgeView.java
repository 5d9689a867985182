/*
 * Small red rounded TextView used as a number badge. Every constructor styles it in init and
 * leaves it hidden. The target constructor also puts a FrameLayout in the target's place in its
 * parent, holding the target and the badge in the top-right corner; show, hide and toggle then
 * control visibility.
 */
package com.alrilin.core.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 红色角标（数字提示）。写在布局里时直接使用；用 (Context, View target) 创建时，
 * 把 target 换成一个 FrameLayout，target 与角标一起放进去，角标在右上角。
 * 创建后默认隐藏，show()/hide()/toggle() 控制显示
 */
public class BadgeView extends TextView {

    /**
     * Fade-in length in milliseconds.
     */
    private static final int ANIM_DURATION = 200;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * @param target 角标附着的 View，须已在父布局中
     */
    public BadgeView(Context context, View target) {
        this(context, (AttributeSet) null);
        applyTo(target);
    }

    private void init() {
        // Sizes below are in dp, converted with density: at density 2, padding is 8px, minimum
        // size 32px and corner radius 16px.
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // The radius is half the minimum height, so a one-digit badge is a circle and longer text
        // becomes a pill.
        background.setCornerRadius(8 * density);
        setBackgroundDrawable(background);

        // GONE, so the badge takes no space until show is called.
        setVisibility(View.GONE);
    }

    private void applyTo(View target) {
        // The target must already have a ViewGroup parent and layout params.
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // The index is read before removal so the container takes the target's exact slot.
        int index = parent.indexOfChild(target);
        // The target is taken out first because a view can only have one parent at a time.
        parent.removeView(target);

        FrameLayout container = new FrameLayout(getContext());
        // 容器接替 target 在父布局中的位置和布局参数；按权重分配的 0 尺寸改为填满容器
        parent.addView(container, index, targetParams);
        // A size of 0, as with layout_weight, becomes MATCH_PARENT inside the container, since the
        // container now takes the weighted size; e.g. width 0 becomes MATCH_PARENT and height
        // WRAP_CONTENT stays.
        int width = targetParams.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : targetParams.width;
        int height = targetParams.height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : targetParams.height;
        container.addView(target, new FrameLayout.LayoutParams(width, height));
        // Added after the target, so the badge is drawn above it.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 显示时隐藏，隐藏时显示
     *
     * @param animate 显示时是否淡入
     */
    public void toggle(boolean animate) {
        if (getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
            if (animate) {
                // Only showing fades in, from transparent to opaque; hiding is immediate.
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(ANIM_DURATION);
                startAnimation(animation);
            }
        }
    }

    /**
     * 角标距父布局右边和上边的距离（px）
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Applies only when the params support margins, as the FrameLayout params set in applyTo
        // do; otherwise, and before the badge has params, nothing changes.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).rightMargin = horizontal;
            ((ViewGroup.MarginLayoutParams) params).topMargin = vertical;
            setLayoutParams(params);
        }
    }
}
