/*
 * Shows one news category as a pull-to-refresh, auto-loading list and opens a detail screen when a
 * row is tapped. newInstance packs the category id and a fresh NewsListViewCache into the
 * fragment. initView builds the controller, list view and adapter that the other callbacks use, so
 * it must run before initListener and initData. Refresh and load-more both go through
 * toGetNewsList.
 */
package com.alrilin.core.module.news.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alrilin.R;
import com.alrilin.core.common.ui.callbacks.SCXListUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.xlistview.IXListViewListener;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.news.bll.controller.NewsListController;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.core.module.news.ui.adapter.NewsListAdapter;
import com.alrilin.core.module.news.ui.viewcache.NewsListViewCache;
import com.alrilin.core.module.news.ui.viewmodel.NewsViewModel;

public class NewsListFragment extends SCFragment {

    /**
     * Per-fragment state taken from the base class in initView; it holds isInit, hasMore and the
     * loaded rows.
     */
    private NewsListViewCache viewCache;
    private NewsListController controller;
    private NewsListAdapter adapter;

    private XListView xListView;

    public static NewsListFragment newInstance(int newsTitleId) {
        NewsListFragment fragment = new NewsListFragment();
        NewsListViewCache viewCache = new NewsListViewCache();
        Bundle bundle = new Bundle();
        bundle.putInt("newsTitleId", newsTitleId);
        // The key "newsTitleId" must match wherever this argument is read back.
        setArgument(fragment, viewCache, bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        viewCache = (NewsListViewCache) super.viewCache;
        controller = new NewsListController();
        // The layout root itself is the XListView, hence the direct cast below.
        View view = inflater.inflate(R.layout.layout_xlistview, null);
        xListView = (XListView) view;

        xListView.setPullRefreshEnable(true);
        // Load-more is enabled only while the cache reports more pages; both arguments take the
        // same flag.
        xListView.setPullLoadEnable(viewCache.hasMore, viewCache.hasMore);
        xListView.setAutoLoadingMore(true);

        adapter = new NewsListAdapter(inflater);
        xListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void initListener() {
        super.initListener();
        xListView.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                // A false return means no request was started, so the refresh indicator is stopped
                // here instead of spinning.
                if (!toGetNewsList(true)) {
                    xListView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (!toGetNewsList(false)) {
                    xListView.stopLoadMore();
                }
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                // Only NewsViewModel rows open the detail screen; a null item or any other type is
                // ignored.
                if (obj != null && obj instanceof NewsViewModel) {
                    NewsViewModel viewModel = (NewsViewModel) obj;
                    NewsDetailsActivity.startActivity(activity, viewModel.newsId, true);
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The first display fetches as a refresh; a cache that is already filled is shown at once
        // without a request.
        if (!viewCache.isInit) {
            if (toGetNewsList(true)) {
            }
        } else {
            adapter.setData(viewCache.newsListViewModel.listData);
        }
    }

    /**
     * Returns whether the controller took the request; the callback ties the list, adapter and
     * cache to its response.
     */
    private boolean toGetNewsList(boolean isRefresh) {
        return controller.toGetNewsList(viewCache, isRefresh, new SCXListUICallback(
                xListView, adapter, viewCache));
    }

}
