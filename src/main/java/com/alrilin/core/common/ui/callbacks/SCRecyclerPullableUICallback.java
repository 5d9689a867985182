/*
 * Updates a pull-to-refresh list when a request finishes. On success it copies the cache's list
 * data into the adapter and ends both refresh and load-more, passing the cache's hasMore flag. On
 * a failed response, or when the request could not be made, it runs the base handling and then
 * ends both without that flag.
 */
package com.alrilin.core.common.ui.callbacks;

import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.common.ui.viewcache.SCListViewCache;

public class SCRecyclerPullableUICallback extends SCUICallback {

    private SCListViewCache viewCache;
    private PullRefreshLayout refreshLayout;
    private SCBaseRecyclerAdapter adapter;

    public SCRecyclerPullableUICallback(PullRefreshLayout refreshLayout, SCBaseRecyclerAdapter adapter, SCListViewCache viewCache) {
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.viewCache = viewCache;
    }
    @Override
    public void onSuccess(int flag) {
        super.onSuccess(flag);
        // The adapter may be null, but viewCache must not be, because its hasMore flag is read on
        // every success.
        if (adapter != null)
        	adapter.setData(viewCache.getSCListViewModel().listData);
        refreshLayout.stopRefresh(true, viewCache.hasMore);
        refreshLayout.stopLoadMore(viewCache.hasMore);
    }

    @Override
    public void onFailue(int flag, Object object, Throwable throwable) {
        super.onFailue(flag, object, throwable);
        // The base onFailue shows the error toast before the layout is stopped, while the base
        // onReqFailue does nothing.
        refreshLayout.stopRefresh(false);
        refreshLayout.stopLoadMore();
    }

    @Override
    public void onReqFailue() {
        super.onReqFailue();
        refreshLayout.stopRefresh(false);
        refreshLayout.stopLoadMore();
    }
}
