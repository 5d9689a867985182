/*
 * Lists like or comment notices using NoticeTrendsController. The cache's type field chooses which
 * list and sets the title: 0 gives likes, and any other value gives comments. Tapping a row opens
 * the detail page of the trend it names by trendsId.
 */
package com.alrilin.core.module.notice.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.module.notice.bll.controller.BaseNoticeController;
import com.alrilin.core.module.notice.bll.controller.NoticeTrendsController;
import com.alrilin.core.module.notice.ui.viewcache.NoticeTrendViewCache;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeTrendsViewModel;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;

/**
 * 动态通知列表
 */
public class NoticeTrendListFragment extends BaseNoticeListFragment<NoticeTrendViewCache, NoticeTrendsViewModel> {
    private NoticeTrendViewCache viewCache;
    private NoticeTrendsController controller;

    public static NoticeTrendListFragment newInstance(int type) {
        NoticeTrendListFragment settingFragment = new NoticeTrendListFragment();
        // Attaches the cache as the fragment's argument, while NoticeFragment passes the cache to
        // SCFragmentActivity directly.
        setArgument(settingFragment, createViewCache(type), null);
        return settingFragment;
    }

    public static NoticeTrendViewCache createViewCache(int type) {
        NoticeTrendViewCache viewCache = new NoticeTrendViewCache();
        viewCache.type = type;
        return viewCache;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.initView(inflater, container, savedInstanceState);
        // Read after super.initView, which has already cast the same cache into baseListViewcache.
        viewCache = (NoticeTrendViewCache) super.viewCache;
        // Only 0 gives the likes title; any other type, such as 1, gives the comments title.
        if (viewCache.type == 0) {

            setTitle("喜欢我的");
        } else {

            setTitle("评论我的");
        }
        return view;
    }

    @Override
    protected BaseNoticeController<NoticeTrendViewCache> getNoticeController() {
        controller = new NoticeTrendsController();
        return controller;
    }

    @Override
    public void onItemClick(int position) {
        NoticeTrendsViewModel viewModel = adapter.getItem(position);
        int trendId = viewModel.trendsId;
        TrendDetailActvity.startActivity((SCActivity) activity, trendId, true);
    }
}
