/*
 * List view cache that owns a UserTagListViewModel and a user id; initViewCache creates a fresh
 * model, and the generic getter and setter expose it as an SCListViewModel.
 */
package com.alrilin.core.module.tag.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.tag.ui.viewmodel.UserTagListViewModel;

public class UserTagListViewCache extends SCListViewCache {

    public int userId;
    public UserTagListViewModel viewModel;

    @Override
    public SCListViewModel getSCListViewModel() {
        return viewModel;
    }

    @Override
    public void setSCListViewModel(SCListViewModel scListViewModel) {
        // Any model passed in must be a UserTagListViewModel, or the cast throws a
        // ClassCastException.
        viewModel = (UserTagListViewModel) scListViewModel;
    }

    @Override
    public void initViewCache(Bundle savedInstanceState) {
        viewModel = new UserTagListViewModel();
    }
}
