/*
 * Holds the official-notice list model: initViewCache creates an empty
 * NoticeOfficialsListViewModel, ignoring the bundle, and the getter and setter expose it as an
 * SCListViewModel. Because the setter casts, passing any other list model type throws a
 * ClassCastException.
 */
package com.alrilin.core.module.notice.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeOfficialsListViewModel;

/**
 * 官方通知列表缓存
 */
public class NoticeSystemListViewCache extends SCListViewCache {

    public NoticeOfficialsListViewModel viewModel;

    @Override
    public void initViewCache(Bundle bundle) {
        viewModel = new NoticeOfficialsListViewModel();
    }

    @Override
    public SCListViewModel getSCListViewModel() {
        return viewModel;
    }

    @Override
    public void setSCListViewModel(SCListViewModel viewModel) {
        this.viewModel = (NoticeOfficialsListViewModel) viewModel;
    }
}
