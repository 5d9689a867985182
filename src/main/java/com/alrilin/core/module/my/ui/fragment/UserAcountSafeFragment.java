/*
 * Account-safety screen whose rows come from UserAcountSafeController through MyCommonFragment;
 * every click, switch and button handler here is empty, so rows display without acting.
 */
package com.alrilin.core.module.my.ui.fragment;

import android.view.View;

import com.alrilin.core.common.ui.view.checkBox.SwitchButton;
import com.alrilin.core.module.my.bll.controller.MyBaseController;
import com.alrilin.core.module.my.bll.controller.UserAcountSafeController;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;

/**
 * 用户账号安全页面
 */

public class UserAcountSafeFragment extends MyCommonFragment {

    @Override
    public void onItemClicked(ItemLayout itemLayout, ItemViewModel itemViewModel) {

    }


    @Override
    public void onCheckBoxChanged(ItemLayout itemLayout, SwitchButton checkBox, ItemViewModel itemViewModel) {

    }

    @Override
    public void onButtonClicked(ItemLayout itemLayout, View v, ItemViewModel itemViewModel) {

    }

    @Override
    public MyBaseController getController() {
        // A new controller on each call; no reference is kept.
        return new UserAcountSafeController();
    }

    @Override
    public void onItemClicked(View v, ItemViewModel viewModel) {

    }
}
