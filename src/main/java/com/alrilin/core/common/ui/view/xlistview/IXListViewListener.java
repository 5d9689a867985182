package com.alrilin.core.common.ui.view.xlistview;

/**
 * XListView 的回调：下拉刷新时调用 onRefresh，加载更多时调用 onLoadMore
 */
public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
