/*
 * Updates an XListView when a request finishes. On success it copies the cache's list data into
 * the adapter, enables pull-to-load-more according to hasMore, and stops refresh and load-more. On
 * failure it shows the base toast and stops both.
 */
package com.alrilin.core.common.ui.callbacks;

import com.alrilin.core.common.ui.adapter.SCBaseAdapter;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.common.ui.viewcache.SCListViewCache;

public class SCXListUICallback extends SCUICallback {

    private XListView xListView;
    private SCListViewCache viewCache;
    private SCBaseAdapter adapter;

    public SCXListUICallback(XListView xListView, SCBaseAdapter adapter, SCListViewCache viewCache) {
        this.xListView = xListView;
        this.viewCache = viewCache;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int taskID) {
        super.onSuccess(taskID);
        if (adapter != null)
        	adapter.setData(viewCache.getSCListViewModel().listData);
        // Load-more is reconfigured only while the cache reports isInit; otherwise the view keeps
        // its current setting.
        if (viewCache.isInit)
        	xListView.setPullLoadEnable(viewCache.hasMore,viewCache.hasMore);
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void onFailue(int taskID, Object object, Throwable throwable) {
        super.onFailue(taskID, object, throwable);
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }
}
