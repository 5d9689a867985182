/*
 * Sends the user to the next screen after a social login or registration step, chosen by the
 * SocialViewModel's next field. A value of 0 opens registration, 1 goes to the home screen and 2
 * opens the recommended-users list. In cases 1 and 2 the calling activity and any live
 * GuestActivity are finished, and the static reference to the guest screen is cleared. The last
 * login phone and password are saved for every next value.
 */
package com.alrilin.core.module.user.ui.uicontroller;

import android.widget.Toast;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.alrilin.R;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.activitys.RecommendUserActivity;
import com.alrilin.core.module.user.ui.activitys.RegistActivity;
import com.alrilin.core.module.user.ui.viewmodel.SocialViewModel;

public class LoginRegSuccessController {
    /**
     * 登录成功
     *
     * @param hpBaseActivity
     * @param socialViewModel
     */
    public static void onLoginRegSuccess(HPBaseActivity hpBaseActivity, SocialViewModel socialViewModel) {
        // Any next value other than 0, 1 or 2 matches no case, so no screen opens, but the save at
        // the end still runs.
        switch (socialViewModel.next) {
            case 0://注册
                RegistActivity.startActivity(hpBaseActivity, socialViewModel);
                break;
            case 1://登录
                hpBaseActivity.showToast("登录成功",Toast.LENGTH_SHORT);
                HomeActivity.startActivity(hpBaseActivity);
                hpBaseActivity.finish();
                hpBaseActivity.overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
                // GuestActivity.instance is static, so it is set to null after finishing, and
                // later checks then find no guest screen.
                if (GuestActivity.instance != null) {
                    GuestActivity.instance.finish();
                    GuestActivity.instance = null;
                }
                break;
            case 2://跳转去推荐列表
                hpBaseActivity.showToast("登录成功,先关注一些有趣的人吧~~",Toast.LENGTH_SHORT);
                RecommendUserActivity.startActivity(hpBaseActivity, socialViewModel.loginInfo.recommendList);
                hpBaseActivity.finish();
                if (GuestActivity.instance != null) {
                    GuestActivity.instance.finish();
                    GuestActivity.instance = null;
                }
                break;
        }
        // This runs after the switch for every case, including registration, with the phone and
        // password taken from userInfo.
        LoginUserStates.getInstance().saveLastLoginInfo(socialViewModel.userInfo.phone, socialViewModel.userInfo.password);
    }
}
