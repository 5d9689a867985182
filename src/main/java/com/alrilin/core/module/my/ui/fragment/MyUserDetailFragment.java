/*
 * Profile detail list built on MyCommonFragment: tapping a row for avatar, nickname, sex or intro
 * logs a statistics event and opens MyModifyInfoFragment for a result. Every editor uses the same
 * request code, and when it returns UserDetailController turns the result into a row position that
 * the adapter then refreshes.
 */
package com.alrilin.core.module.my.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.view.checkBox.SwitchButton;
import com.alrilin.core.module.my.bll.controller.MyBaseController;
import com.alrilin.core.module.my.bll.controller.UserDetailController;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;
import com.alrilin.statistics.StatisticsUtils;

/**
 * 我、用户详情
 */

public class MyUserDetailFragment extends MyCommonFragment {

    /**
     * Shared by all four editors; the returned cache tells the controller which field changed.
     */
    private static final int REQUEST_CODE = 5467;

    /**
     * Stored because onActivityResult needs the same instance to interpret results.
     */
    private UserDetailController controller;

    @Override
    public MyBaseController getController() {
        controller = new UserDetailController();
        return controller;
    }

    @Override
	public void onItemClicked(ItemLayout itemLayout, ItemViewModel itemViewModel) {
        // Row ids do not match editor types: row 0 opens type 3, row 1 type 0, row 2 type 1 and
        // row 3 type 2.
        switch (itemViewModel.id) {
        case 0:
            //头像
            StatisticsUtils.onEvent(getActivity(),"my_1", "myHome", "avatar");
            SCFragmentActivity.startActivityWithResult((SCActivity) activity, MyModifyInfoFragment.class,
                    MyModifyInfoFragment.createViewCache(3), null, REQUEST_CODE);
            break;

        case 1:
            //昵称
            StatisticsUtils.onEvent(getActivity(),"my_1", "myHome", "nickname");
            SCFragmentActivity.startActivityWithResult((SCActivity) activity, MyModifyInfoFragment.class,
                    MyModifyInfoFragment.createViewCache(0), null, REQUEST_CODE);
            break;

        case 2:
            //性别
            StatisticsUtils.onEvent(getActivity(),"my_1", "myHome", "sex");
            SCFragmentActivity.startActivityWithResult((SCActivity) activity, MyModifyInfoFragment.class,
                    MyModifyInfoFragment.createViewCache(1), null,REQUEST_CODE);
            break;

        case 3:
            //自我介绍
            StatisticsUtils.onEvent(getActivity(),"my_1", "myHome", "intro");
            SCFragmentActivity.startActivityWithResult((SCActivity) activity, MyModifyInfoFragment.class,
                    MyModifyInfoFragment.createViewCache(2), null,REQUEST_CODE);
            break;

        }
	}

    @Override
    public void onCheckBoxChanged(ItemLayout itemLayout, SwitchButton checkBox, ItemViewModel itemViewModel) {

    }

    @Override
    public void onButtonClicked(ItemLayout itemLayout, View v, ItemViewModel itemViewModel) {

    }

    @Override
    public void onItemClicked(View v, ItemViewModel viewModel) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // The controller returns -1 when nothing needs refreshing, for example a cancelled
                // edit, so only a real position triggers a redraw.
                int refreshItemPositon = controller.onMotifyActivityResult(resultCode, data);
                if(refreshItemPositon !=  -1){
                    // Redraws only that row instead of the whole list.
                    adapter.notifyItemChanged(refreshItemPositon);
                }

                break;

            default:
                break;
        }
    }



}
