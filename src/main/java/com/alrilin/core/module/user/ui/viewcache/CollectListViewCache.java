/*
 * Holds the collections list screen state: a CollectListViewModel handed to the list base class
 * through the get and set pair, and a user id from the Bundle.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.user.ui.viewmodel.CollectListViewModel;

/**
 * 我的收藏
 */
public class CollectListViewCache extends SCListViewCache {
    public int uid;

    public CollectListViewModel viewModel;

    @Override
    public SCListViewModel getSCListViewModel() {
        return this.viewModel;
    }

    @Override
    public void setSCListViewModel(SCListViewModel mViewModel) {
        // Passing any other SCListViewModel subtype throws ClassCastException.
        this.viewModel = (CollectListViewModel) mViewModel;
    }

    @Override
    public void initViewCache(Bundle bundle) {
        super.initViewCache(bundle);
        viewModel = new CollectListViewModel();
        // Unlike BaseLoginViewCache, this needs a non-null bundle; a missing "uid" key yields 0.
        uid = bundle.getInt("uid");
    }

}
