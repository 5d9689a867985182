/*
 * Tells a pull layout whether a RecyclerView sits at its top or bottom edge, using ViewCompat
 * scroll checks with a scrollY-based variant below API level 14, and forwards every scroll to the
 * listener stored in BasePullable.
 */
package com.alrilin.core.common.ui.view.pullablelayout.pullable;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

/**
 * 默认的一系列多功能的 RecyclerView
 */
public class RecyclerViewPullable extends BasePullable {

    protected RecyclerView recyclerView;

    public RecyclerViewPullable(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // onScrollListener is a field initializer, which runs before this body, so the listener
        // added here is not null.
        this.recyclerView.addOnScrollListener(onScrollListener);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Forwards every scroll movement, in either direction, when a listener has been set.
            if (lintener != null) {
                lintener.onScolling();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @Override
    public boolean canPullDown() {
        return isScrollTop(recyclerView);
    }

    @Override
    public boolean canPullUp() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager or no child views, pulling up is refused, so an empty list can
        // only pull down.
        return layoutManager != null && layoutManager.getChildCount() != 0 && isScollBottom(recyclerView);
    }

    /**
     * 判断列表是否还能继续向下滚动，true：能，false：不能
     *
     * @param recyclerView
     * @return
     */
    public static boolean isCanScollVertically(RecyclerView recyclerView) {
        boolean isScollVertically = true;
        if (android.os.Build.VERSION.SDK_INT < 14) {
            // Below API 14 the list counts as unable to scroll only if the downward check fails
            // and scrollY has reached the view height; otherwise it reports scrollable.
            if (!ViewCompat.canScrollVertically(recyclerView, 1) && recyclerView.getScrollY() >= recyclerView.getHeight()) {// 不能继续滚动
                isScollVertically = false;
            }
        } else {
            isScollVertically = ViewCompat.canScrollVertically(recyclerView, 1);
        }
        return isScollVertically;
    }

    /**
     * 判断列表是否处于底部，若处于底部返回true，反之返回false
     *
     * @param recyclerView
     * @return
     */
    public static boolean isScollBottom(RecyclerView recyclerView) {
        return !isCanScollVertically(recyclerView);
    }

    /**
     * 判断列表是否处于顶部，若处于 顶部返回true，反之返回false
     */
    public static boolean isScrollTop(RecyclerView recyclerView) {
        boolean scrollTop = false;
        if (Build.VERSION.SDK_INT < 14) {
            // Below API 14 either check is enough to count as top, so a list with scrollY 0 is at
            // the top even if the upward check passes.
            if (!ViewCompat.canScrollVertically(recyclerView, -1) || recyclerView.getScrollY() <= 0) {
                scrollTop = true;
            }
        } else {
            scrollTop = !ViewCompat.canScrollVertically(recyclerView, -1);
        }

        return scrollTop;
    }
}
