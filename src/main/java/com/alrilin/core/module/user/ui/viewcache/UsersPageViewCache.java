/*
 * Holds a user profile page's state. A PageViewModel serves as the list model for the base class,
 * and its userInfo comes from the Bundle key "userInfo".
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.user.ui.viewmodel.PageViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

/**
 * 用户个人页面Activity　UI控件缓存类
 */
public class UsersPageViewCache extends SCListViewCache {

    public PageViewModel viewModel;

    public boolean isLoginUser;

    @Override
    public SCListViewModel getSCListViewModel() {
        return this.viewModel;
    }

    @Override
    public void setSCListViewModel(SCListViewModel mViewModel) {
        this.viewModel = (PageViewModel) mViewModel;
    }

    @Override
    public void initViewCache(Bundle bundle) {
        // With a null bundle, viewModel stays null, so getSCListViewModel returns null until
        // setSCListViewModel supplies one.
        if (bundle != null) {
            viewModel = new PageViewModel();
            // This replaces the UsersViewModel that the PageViewModel constructor made; it becomes
            // null if the key is absent.
            viewModel.userInfo = (UsersViewModel) bundle.getSerializable("userInfo");
        }
    }
}
