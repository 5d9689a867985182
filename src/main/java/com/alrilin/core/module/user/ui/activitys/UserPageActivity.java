/*
 * Opens a user's profile page hosted in a single UsersPageFragment. Both launchers build a
 * UsersPageViewCache, mark it when the viewed user is the logged-in one, and pass the user under
 * the "userInfo" key. The overload with view pairs also passes sub_type as "isFollow" and launches
 * with shared elements. initView reads the cache from super.viewCache, and initFragment hands it
 * to the fragment.
 */
package com.alrilin.core.module.user.ui.activitys;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.fragments.UsersPageFragment;
import com.alrilin.core.module.user.ui.viewcache.UsersPageViewCache;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

public class UserPageActivity extends SCFragmentActivity {

    private UsersPageViewCache viewCache;

    /**
     * 启动当前Activity
     */
    public static void startActivity(SCActivity context, UsersViewModel loginUserInfo, int sub_type, Pair<View, String>... pairs) {

        UsersPageViewCache userspageViewCache = new UsersPageViewCache();

        // Flagged before launch so the page knows from the start whether it shows the user's own
        // profile.
        checkIsLoginUser(userspageViewCache, loginUserInfo);


        Bundle bundles = new Bundle();
        bundles.putSerializable("userInfo", loginUserInfo);
        bundles.putInt("isFollow",sub_type);
        // The pairs are passed on so the listed views can animate into the new screen as shared
        // elements.
        context.goNextActivityWithShareTransition(userspageViewCache, bundles, UserPageActivity.class.getName(), 0, pairs);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    /**
     * 启动当前Activity
     */
    public static void startActivity(SCActivity context, UsersViewModel loginUserInfo) {
        UsersPageViewCache usersPageViewCache = new UsersPageViewCache();

        checkIsLoginUser(usersPageViewCache, loginUserInfo);

        Bundle bundles = new Bundle();
        bundles.putSerializable("userInfo", loginUserInfo);
        context.goNextActivityWithData(usersPageViewCache, bundles, UserPageActivity.class.getName());
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 标记所查看的用户是否为当前登录用户
     */
    public static void checkIsLoginUser(UsersPageViewCache usersPageViewCache, UsersViewModel loginUserInfo) {
        UsersViewModel usersViewModel = LoginUserStates.getInstance().getUserInfo();
        // Only ever sets the flag, never clears it, so a fresh cache keeps its default otherwise.
        // loginUserInfo is dereferenced whenever someone is logged in, so it must not be null
        // then. Example: logged-in uid 42 viewing uid 42 sets isLoginUser.
        if (usersViewModel != null && loginUserInfo.uid == usersViewModel.uid) {
            usersPageViewCache.isLoginUser = true;
        }
    }


    @Override
    public void initView(Bundle saveInstanceState) {
        // Read before super.initView so viewCache is already set if initFragment runs during that
        // call.
        viewCache = (UsersPageViewCache) super.viewCache;

        super.initView(saveInstanceState);

    }

    @Override
    protected SCFragment initFragment() {
        return UsersPageFragment.newInstance(viewCache);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Plays the shared-element return animation where the platform supports it, instead of
            // a plain finish.
            ActivityCompat.finishAfterTransition(this);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
