/*
 * Holds the notice page's count model; initViewCache replaces it with a fresh NoticeListViewModel
 * and ignores the bundle.
 */
package com.alrilin.core.module.notice.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeListViewModel;

/**
 * 消息页缓存
 */
public class NoticeViewCache extends SCViewCache {

    public NoticeListViewModel viewModel;

    @Override
    public void initViewCache(Bundle bundle) {
        viewModel = new NoticeListViewModel();
    }
}
