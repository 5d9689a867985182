/*
 * Settings screen built on MyCommonFragment: SettingController supplies the rows, and row taps are
 * dispatched by item id to account safety, the push switch, cache clearing or the about page. A
 * switch change stores the push preference and starts or stops JPush. A separate click overload
 * handles id 4, which logs out and closes the host activity.
 */
package com.alrilin.core.module.my.ui.fragment;

import android.view.View;

import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.view.checkBox.SwitchButton;
import com.alrilin.core.common.ui.viewcache.SCTitleBarViewCache;
import com.alrilin.core.module.my.app.MySettingStates;
import com.alrilin.core.module.my.bll.controller.MyBaseController;
import com.alrilin.core.module.my.bll.controller.SettingController;
import com.alrilin.core.module.my.bll.controller.UserAcountSafeController;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;
import com.alrilin.core.module.notice.bll.jpush.receiver.JPushController;
import com.alrilin.core.module.user.app.DataCleanManager;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.statistics.StatisticsUtils;

/**
 * 设置页面
 */

public class MySettingFragment extends MyCommonFragment {

    /**
     * Kept for the fragment's lifetime; getController creates a new one on each call.
     */
    private SettingController settingController;

    @Override
    public MyBaseController getController() {
        // Built with the activity as context.
        settingController = new SettingController(getActivity());
        return settingController;
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Clears the login state first; finish then removes the settings screen.
        LoginUserStates.getInstance().logout((SCActivity) activity);
        activity.finish();
    }

    @Override
    public void onItemClicked(ItemLayout itemLayout, ItemViewModel itemViewModel) {
        // Ids 0 to 3 come from row layouts; the logout id 4 arrives through the other
        // onItemClicked overload.
        switch (itemViewModel.id) {
            case 0:
                //账户安全
                SCFragmentActivity.startActivity(
                        (SCActivity) activity,
                        UserAcountSafeFragment.class,
                        new UserAcountSafeController().getViewCache(),
                        null);

                break;

            case 1:
                //切换推送开关
                itemLayout.getCheckBox().toggle();
                // The row tap only flips the switch; the preference is stored in togglePushStatus,
                // reached from onCheckBoxChanged.
                break;

            case 2:
                //清除缓存
                StatisticsUtils.onEvent(getActivity(), "my_1", "setDetail", "recycle");
                DataCleanManager.clear(getActivity());
                // After clearing, the size label is set to zero directly rather than measured
                // again.
                itemLayout.setDes("0.0B");
                break;
            case 3:
                //关于
                StatisticsUtils.onEvent(getActivity(), "my_1", "setDetail", "about");
                SCTitleBarViewCache viewCache = new SCTitleBarViewCache();
                viewCache.tiitle = "关于";
                // The about page gets only a title cache.
                SCFragmentActivity.startActivity((SCActivity) activity, MyAboutFragment.class, viewCache, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckBoxChanged(ItemLayout itemLayout, SwitchButton checkBox, ItemViewModel itemViewModel) {
        // Reads the row model's isChecked rather than the switch argument.
        togglePushStatus(itemViewModel);
    }

    @Override
    public void onButtonClicked(ItemLayout itemLayout, View v, ItemViewModel itemViewModel) {

    }

    @Override
    public void onItemClicked(View v, ItemViewModel viewModel) {
        // Only id 4 is handled here; other ids are ignored.
        switch (viewModel.id) {
            case 4:
                StatisticsUtils.onEvent(getActivity(), "my_1", "setDetail", "logout");
                logout();
                break;
        }
    }

    /**
     * 切换推送状态数据
     */
    private void togglePushStatus(ItemViewModel model) {
        // The item's isChecked flag is stored as the push preference and applied to the push service.
        MySettingStates.getInstance().setPushStatus(model.isChecked);
        if (model.isChecked) {
            JPushController.getInstance().resumePush(activity);
        } else {
            JPushController.getInstance().stopPush(activity);
        }
    }

}
