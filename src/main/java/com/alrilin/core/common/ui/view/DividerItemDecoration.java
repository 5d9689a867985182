/*
 * Draws the theme's list divider after each item of a linear list, in the scroll direction.
 * getItemOffsets reserves the divider's thickness below or to the right of each item, and onDraw
 * paints the drawable into that gap across the list's padded width or height. The orientation is
 * compared only with VERTICAL, so any other value takes the horizontal path.
 */
package com.alrilin.core.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性 RecyclerView 的分隔线，使用主题的 android:listDivider；
 * orientation 为 LinearLayoutManager.VERTICAL(1) 时画在每项下方，HORIZONTAL(0) 时画在每项右侧
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // A theme without a listDivider leaves mDivider null, which turns both callbacks into
        // no-ops.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts past the bottom margin, so it sits in the offset gap rather than
                // over the margin.
                int top = child.getBottom() + params.bottomMargin;
                // The line spans the parent's padded width, not the child's, so all lines stay
                // aligned even when items are narrower.
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size(mDivider.getIntrinsicHeight()));
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + size(mDivider.getIntrinsicWidth()), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The thickness comes from the intrinsic height here and from the intrinsic width in
            // the horizontal case, matching the bounds that onDraw sets.
            outRect.set(0, 0, 0, size(mDivider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, size(mDivider.getIntrinsicWidth()), 0);
        }
    }

    // 颜色等没有固有尺寸的 Drawable 返回 -1，按 1px 画
    private static int size(int intrinsic) {
        return Math.max(intrinsic, 1);
    }
}
