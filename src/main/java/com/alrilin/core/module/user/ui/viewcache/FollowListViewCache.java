/*
 * Holds the follow list screen state: a FollowListViewModel exposed through the get and set pair,
 * and a user id from the Bundle.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.user.ui.viewmodel.FollowListViewModel;

/**
 * 我的关注缓存类
 */
public class FollowListViewCache extends SCListViewCache {

    public FollowListViewModel followListViewModel;

    public int uid;

    @Override
    public void initViewCache(Bundle bundle) {
        // Unlike the collection and liked-item caches, this does not call super.initViewCache.
        followListViewModel = new FollowListViewModel();
        // The bundle must be non-null; a missing "uid" key gives 0.
        uid = bundle.getInt("uid");
    }

    @Override
    public SCListViewModel getSCListViewModel() {
        return followListViewModel;
    }

    @Override
    public void setSCListViewModel(SCListViewModel viewModel) {
        this.followListViewModel = (FollowListViewModel) viewModel;
    }

}
