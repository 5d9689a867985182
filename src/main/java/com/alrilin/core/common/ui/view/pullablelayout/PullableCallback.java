package com.alrilin.core.common.ui.view.pullablelayout;

/**
 * PullRefreshLayout 的回调：松手刷新时调用 onRefresh，开始加载更多时调用 onLoadMore
 */
public interface PullableCallback {
    void onRefresh();

    void onLoadMore();
}
