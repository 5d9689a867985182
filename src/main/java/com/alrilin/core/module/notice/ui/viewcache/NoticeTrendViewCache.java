/*
 * Holds the trend-notice list model: initViewCache creates an empty NoticeTrendsReplyViewModel,
 * ignoring the bundle, and the getter and setter expose it as an SCListViewModel. The setter's
 * cast throws a ClassCastException for other types. The type field stays 0 until a caller sets it.
 */
package com.alrilin.core.module.notice.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeTrendsReplyViewModel;

/**
 * 动态通知列表缓存
 */
public class NoticeTrendViewCache extends SCListViewCache {

    public int type;    //0 喜欢我的，其他 评论我的
    public NoticeTrendsReplyViewModel viewModel;

    @Override
    public void initViewCache(Bundle bundle) {
        viewModel = new NoticeTrendsReplyViewModel();
    }

    @Override
    public SCListViewModel getSCListViewModel() {
        return viewModel;
    }

    @Override
    public void setSCListViewModel(SCListViewModel viewModel) {
        this.viewModel = (NoticeTrendsReplyViewModel) viewModel;
    }
}
