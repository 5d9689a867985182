/*
 * Draws the theme's list divider as a line under, and a line to the right of, every grid cell.
 * getItemOffsets reserves that space on each item's right and bottom, and onDraw paints into it
 * behind the items, using each child's bounds widened by its margins. Both methods skip all work
 * when the theme supplies no divider.
 */
package com.alrilin.core.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格 RecyclerView 的分隔线，使用主题的 android:listDivider，画在每个格子的右侧和下方
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // Reads the divider from the context's theme. The TypedArray must be recycled once the
        // drawable has been taken.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // One thickness serves both lines, and a drawable with no intrinsic height (-1) gets 1px.
        // It must match getItemOffsets, otherwise the lines would overlap items or leave gaps.
        int size = Math.max(mDivider.getIntrinsicHeight(), 1);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 下方横线，延伸到右侧竖线之下
            mDivider.setBounds(left, bottom, right + size, bottom + size);
            mDivider.draw(c);
            // 右侧竖线
            mDivider.setBounds(right, top, right + size, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int size = Math.max(mDivider.getIntrinsicHeight(), 1);
        // Offsets go only on the right and bottom, so the first row and the first column get no
        // line on their outer edge.
        outRect.set(0, 0, size, size);
    }
}
