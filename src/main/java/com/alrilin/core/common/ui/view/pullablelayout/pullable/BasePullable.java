package com.alrilin.core.common.ui.view.pullablelayout.pullable;

import com.alrilin.core.common.ui.view.pullablelayout.PullLoadMore;
import com.alrilin.core.common.ui.view.pullablelayout.PullableOnScrollLintener;

/**
 pull  选项
 该类主要判断 fottler是否可以显示
 1 FrameLayout/NestedScrollView 该两个是特殊 view 框架默认的，因此不需要做任何的操作，直接返回 true 即可
 2 构建通用的，非基类的 View 使用 {@link com.alrilin.core.common.ui.view.pullablelayout.pullable.ViewPullable}
 3 构建 RecyclerView 的 一般构建 {@link com.alrilin.core.common.ui.view.pullablelayout.pullable.RecyclerViewPullable}
 4 RecyclerView 带 tab 的 构建 {@link com.alrilin.core.common.ui.view.pullablelayout.pullable.RecyclerViewPullable}
 5 WebView 的打底 使用 {@link com.alrilin.core.common.ui.view.pullablelayout.pullable.WebViewPullable}
 */
public abstract class BasePullable implements Pullable {
    /**
     * Null until setPullableOnScrollListener is called; subclasses check it before each callback.
     */
    public PullableOnScrollLintener lintener;

    @Override
    public void setPullableOnScrollListener(PullableOnScrollLintener lintener) {
        this.lintener = lintener;
    }

    @Override
    public PullLoadMore getCustomPullLoadMore() {
        return null;
    }
}
