package com.alrilin.core.common.ui.view.pullablelayout.pullable;

import android.view.View;

import com.alrilin.core.common.ui.view.pullablelayout.PullLoadMore;
import com.alrilin.core.common.ui.view.pullablelayout.PullableOnScrollLintener;

/**
 pull  选项 该类主要判断 fottler是否可以显示
 1 FrameLayout/NestedScrollView 该两个是特殊 view 框架默认的，因此不需要做任何的操作，直接返回 true 即可
 2 构建通用的，非基类的 View 使用 ViewPullable
 3 构建 RecyclerView 的 一般构建 {@link RecyclerViewPullable}
 4 RecyclerView 带 tab 的 构建 {@link RecyclerViewPullable}
 5 WebView 的打底 使用 {@link WebViewPullable}
 */
public interface Pullable<VIEW extends View> {

    //是否可以下拉刷新 Header 是否显示
    boolean canPullDown();

    //是否可以 上拉加载更多 Footer 是否可以显示
    boolean canPullUp();

    /**
     * In the shown implementations the listener is called each time the wrapped view scrolls or is
     * dragged.
     */
    void setPullableOnScrollListener(PullableOnScrollLintener lintener);

    /**
     * May return null when the view needs no custom load-more handling.
     */
    PullLoadMore getCustomPullLoadMore();
}
