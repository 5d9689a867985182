package com.alrilin.core.common.ui.view.pullablelayout;

/**
 * Pullable 包装的 View 滚动时回调，PullRefreshLayout 借此判断是否自动加载更多
 */
public interface PullableOnScrollLintener {
    void onScolling();
}
