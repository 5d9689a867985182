/*
 * Adapts a footer view that scrolls inside a RecyclerView to the PullLoadMore contract. Each
 * height and scroll-back step returns true with nothing to do, startLoadMore and stopLoadMore only
 * switch the footer state, and isCanLoadMoreOnScrolling reports whether the footer has reached the
 * visible area. The recycler and the footer are fixed when the object is constructed.
 */
package com.alrilin.core.common.ui.view.pullablelayout.pullloadMore;

import android.support.v7.widget.RecyclerView;

import com.alrilin.core.common.ui.view.pullablelayout.PullConstants;
import com.alrilin.core.common.ui.view.pullablelayout.PullLoadMore;
import com.alrilin.core.common.ui.view.pullablelayout.footer.PullableFooter;
import com.alrilin.core.common.ui.view.pullablelayout.footer.PullableNormalFooter;

/**
 * RecyclerView 内部 footer（SCHeadFootAdapter 的最后一项）的加载更多。
 * footer 随列表滚动，不需要 PullRefreshLayout 改变高度或回滚，所以高度和回滚相关的步骤都返回 true（已处理）；
 * footer 出现在列表可见区域时即可加载，加载中/结束只切换 footer 的文字状态
 */
public class RecyclerViewFotterPullLoadMore implements PullLoadMore {

    private RecyclerView recyclerView;
    private PullableNormalFooter footer;

    public RecyclerViewFotterPullLoadMore(RecyclerView recyclerView, PullableNormalFooter footer) {
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    @Override
    public boolean updateFooterHeight(float delta) {
        return true;
    }

    @Override
    public boolean resetFooterHeight() {
        return true;
    }

    @Override
    public boolean startLoadMore() {
        footer.setState(PullConstants.STATE_FOOT_LOADING);
        return true;
    }

    @Override
    public boolean stopLoadMore() {
        footer.setState(PullConstants.STATE_FOOT_NORMAL);
        return true;
    }

    @Override
    public boolean setHasMoreData(boolean hasMoreData) {
        // The argument is ignored, so the footer state changes only through startLoadMore and
        // stopLoadMore.
        return true;
    }

    @Override
    public boolean isShoudDoOnScrolling() {
        return true;
    }

    @Override
    public boolean shoudComputeScroll(int scrollCurentY) {
        return true;
    }

    /**
     * The parent check comes first because a footer not attached to this recycler has no useful
     * position. getTop is in recycler coordinates, so with a height of 1000 and bottom padding of
     * 40, a top of 959 counts and 960 does not.
     */
    @Override
    public boolean isCanLoadMoreOnScrolling() {
        // footer 已排进列表且顶部进入了 RecyclerView 的可见区域
        return footer.getParent() == recyclerView && footer.getTop() < recyclerView.getHeight() - recyclerView.getPaddingBottom();
    }

    @Override
    public PullableFooter getFooter() {
        return footer;
    }
}
