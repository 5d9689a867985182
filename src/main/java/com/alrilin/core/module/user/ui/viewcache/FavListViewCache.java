/*
 * Holds the liked-items list screen state: a FavListViewModel handed to the list base class
 * through the get and set pair, and a user id from the Bundle.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.user.ui.viewmodel.FavListViewModel;

public class FavListViewCache extends SCListViewCache {

    public FavListViewModel favListViewModel;

    public int uid;

    @Override
    public SCListViewModel getSCListViewModel() {
        return favListViewModel;
    }

    @Override
    public void setSCListViewModel(SCListViewModel viewModel) {
        // Passing any other SCListViewModel subtype throws ClassCastException.
        this.favListViewModel = (FavListViewModel) viewModel;
    }


    @Override
    public void initViewCache(Bundle bundle) {
        super.initViewCache(bundle);
        favListViewModel = new FavListViewModel();
        // The bundle must be non-null here; a missing "uid" key yields 0.
        uid = bundle.getInt("uid");
    }
}
