/*
 * A list cache with no model: getSCListViewModel always returns null, the setter discards its
 * argument, and initViewCache reads nothing from the Bundle.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

/**
 * 用户状态
 */
public class UsersStatusViewCache extends SCListViewCache {

    @Override
    public SCListViewModel getSCListViewModel() {
        return null;
    }

    @Override
    public void setSCListViewModel(SCListViewModel mViewModel) {
    }

    @Override
    public void initViewCache(Bundle bundle) {

    }
}
