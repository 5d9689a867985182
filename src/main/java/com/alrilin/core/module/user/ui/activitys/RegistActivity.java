/*
 * Runs a two-step registration flow, or a phone-binding flow when a SocialViewModel is supplied.
 * InputPhoneFragment comes first; PerfectInfoFragment is then added on the back stack. Each step
 * gets a RegistChangePageCallback tagged with that fragment's simple class name, and the tag
 * decides what the next step is. After the second step, LoginRegSuccessController receives the
 * SocialViewModel from the fragment's bundle and the activity finishes. currentFragment tracks the
 * step that should receive onActivityResult and is reset to the phone step whenever the back stack
 * is popped.
 */
package com.alrilin.core.module.user.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.ui.fragment.HPBaseFragment;
import com.welrozo.android.ui.helper.HPFragmentHelper;
import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.module.user.bll.service.SocialLoginService;
import com.alrilin.core.module.user.ui.callback.ChangePageCallback;
import com.alrilin.core.module.user.ui.fragments.InputPhoneFragment;
import com.alrilin.core.module.user.ui.fragments.PerfectInfoFragment;
import com.alrilin.core.module.user.ui.fragments.RegistFragment;
import com.alrilin.core.module.user.ui.uicontroller.LoginRegSuccessController;
import com.alrilin.core.module.user.ui.viewcache.BaseLoginViewCache;
import com.alrilin.core.module.user.ui.viewmodel.SocialViewModel;

public class RegistActivity extends SCActivity {
    private BaseLoginViewCache viewCache;
    private InputPhoneFragment inputPhoneFragment;
    /**
     * Holds either InputPhoneFragment or PerfectInfoFragment, both assigned through the
     * RegistFragment type.
     */
    private RegistFragment currentFragment;

    private TextView tv_title;
    private ImageButton btn_back;
    private SocialLoginService socialLoginService;

    /**
     * A null socialViewModel, as passed by the one-argument overloads, means plain registration;
     * non-null means binding a phone number.
     */
    public static void startActivity(HPBaseActivity activity, SocialViewModel socialViewModel) {
        BaseLoginViewCache viewCache = new BaseLoginViewCache();
        Bundle initBundle = new Bundle();
        initBundle.putSerializable("socialViewModel", socialViewModel);
        activity.goNextActivityWithData(viewCache, initBundle, RegistActivity.class.getName());
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void startActivity(HPBaseFragment fragment, SocialViewModel socialViewModel) {
        BaseLoginViewCache viewCache = new BaseLoginViewCache();
        Bundle initBundle = new Bundle();
        initBundle.putSerializable("socialViewModel", socialViewModel);
        fragment.goNextActivityWithData(viewCache, initBundle, RegistActivity.class.getName());
        // The fragment overload applies the transition through the fragment's host activity.
        fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void startActivity(HPBaseActivity activity) {
        startActivity(activity, null);
    }

    public static void startActivity(HPBaseFragment fragment) {
        startActivity(fragment, null);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        viewCache = (BaseLoginViewCache) super.viewCache;
        setContentView(R.layout.activity_users_loginreg_layout);
        findViewById(R.id.layout_common_titlebar).setBackgroundColor(Color.WHITE);
        tv_title = (TextView) findViewById(R.id.tv_title);// 标题
        tv_title.setTextColor(Color.BLACK);

        // The title reflects the mode: registration when there is no social model, phone binding
        // otherwise.
        if (viewCache.socialViewModel == null)
            tv_title.setText("注册");
        else
            tv_title.setText("绑定手机号");

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);

        inputPhoneFragment = InputPhoneFragment.newInstance(viewCache.socialViewModel);
        currentFragment = inputPhoneFragment;
        // The phone step is the root content and is not on the back stack, so a back-stack count
        // of 0 means the user is on step one.
        HPFragmentHelper.initFragment(getSupportFragmentManager(), inputPhoneFragment, "InputPhoneFragment", R.id.fl_content);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The callback's name must equal the fragment's simple class name, because
        // changeToNextPage matches on it.
        inputPhoneFragment.setChangePageCallback(new RegistChangePageCallback(inputPhoneFragment.getClass().getSimpleName()));

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On step one, close the activity; on step two, pop back to the phone step and
                // point currentFragment at it again.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                } else {
                    getSupportFragmentManager().popBackStack();
                    currentFragment = inputPhoneFragment;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as btn_back; the onKeyDown override below, however, finishes the whole
        // activity on the back key from either step.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            super.onBackPressed();
        else {
            getSupportFragmentManager().popBackStack();
            currentFragment = inputPhoneFragment;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the phone fragment's countdown when the activity is destroyed.
        inputPhoneFragment.stopCaculateTime();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The current step gets the result first, then the social login service.
        if (currentFragment != null)
            currentFragment.onActivityResult(requestCode, resultCode, data);

        if (socialLoginService == null)
            socialLoginService = new SocialLoginService();
        socialLoginService.onActivityResult(this, requestCode, resultCode, data);
    }

    private class RegistChangePageCallback implements ChangePageCallback {
        /**
         * Simple class name of the fragment this callback serves; it selects the branch in
         * changeToNextPage.
         */
        public String name;

        public RegistChangePageCallback(String name) {
            this.name = name;
        }

        @Override
        public void changeToNextPage(Bundle bundle) {
            // Phone step finished: read mobile and code from the bundle, build PerfectInfoFragment
            // with them and the social model, and add it with a back-stack entry and open/close
            // animations.
            if (InputPhoneFragment.class.getSimpleName().equals(name)) {
                String mobile = bundle.getString("mobile");
                String code = bundle.getString("code");
                currentFragment = PerfectInfoFragment.newInstance(mobile, code, viewCache.socialViewModel);
                HPFragmentHelper.addFragment(getSupportFragmentManager(), currentFragment,
                        R.id.fl_content, "InputPhoneFragment", R.anim.anim_window_in, R.anim.anim_window_out,
                        R.anim.anim_window_close_in, R.anim.anim_window_close_out);

                // The new step gets its own callback, so its completion takes the
                // PerfectInfoFragment branch.
                currentFragment.setChangePageCallback(new RegistChangePageCallback(PerfectInfoFragment.class.getSimpleName()));
            } else if (PerfectInfoFragment.class.getSimpleName().equals(name)) {
                // Final step: hand the social model from the fragment's bundle to the login
                // success handler, then close registration. A name matching neither fragment does
                // nothing.
                SocialViewModel socialViewModel = (SocialViewModel) bundle.getSerializable("socialViewModel");
                LoginRegSuccessController.onLoginRegSuccess(RegistActivity.this, socialViewModel);
                finish();
            }
        }
    }
}
