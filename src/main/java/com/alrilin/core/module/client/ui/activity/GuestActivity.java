/*
 * Shows the screen for a user who is not logged in: a GuestFragment fills the content area above a
 * bottom bar with phone login, register and social login buttons. initView builds the views and
 * sets the shared static fields instance and isLogin; initListener then attaches click handlers to
 * those views. Social buttons start an OAuth step through LoginController. When it succeeds,
 * socialLoginCallback stores the result in the view cache and toLoginBySocial sends it on as a
 * login request, passing success to LoginRegSuccessController. Every activity result is forwarded
 * to SocialLoginService.
 */
package com.alrilin.core.module.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import com.welrozo.android.ui.helper.HPFragmentHelper;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.uicontroller.ActivityStateUIController;
import com.alrilin.core.module.client.ui.fragments.GuestFragment;
import com.alrilin.core.module.user.bll.callbacks.SocialLoginCallback;
import com.alrilin.core.module.user.bll.controller.LoginController;
import com.alrilin.core.module.user.bll.service.SocialLoginService;
import com.alrilin.core.module.user.ui.activitys.LoginActivity;
import com.alrilin.core.module.user.ui.activitys.RegistActivity;
import com.alrilin.core.module.user.ui.uicontroller.LoginRegSuccessController;
import com.alrilin.core.module.user.ui.viewcache.BaseOauthViewCache;
import com.alrilin.core.module.user.ui.viewmodel.OauthViewModel;
import com.alrilin.statistics.StatisticsUtils;
import com.umeng.update.UmengUpdateAgent;

/**
 * 游客状态
 */

public class GuestActivity extends SCActivity {

    /**
     * Request code used when another SCActivity opens this screen for a result; onActivityResult
     * here does not check it.
     */
    private static final int REQUEST_CODE = 1234;

    /**
     * Reset to false each time initView runs; nothing in this class sets it to true.
     */
    public static boolean isLogin;
    /**
     * Public and static, so it can be reached from outside; it points at the live activity from
     * initView until onDestroy clears it.
     */
    public static GuestActivity instance = null;
    /**
     * Created lazily by whichever click handler or onActivityResult needs it first, then reused.
     */
    private SocialLoginService socialLoginService;

    private View ll_launcher_login_bar;
    /**
     * Target scenes for showRegList and hideRegList.
     */
    private Scene loginBarScene, reglistScene;
    private Button btn_toLogin, btn_toReg;
    private ImageView iv_social_wechat, iv_social_sina, iv_social_qq, iv_social_hupu;
    private LoginController controller;
    /**
     * Same object as the base class's view cache, cast in initView; it carries the OAuth result
     * into the social login request.
     */
    private BaseOauthViewCache viewCache;

    /**
     * Opens the guest screen with an isToLogin flag in the bundle. With a caller activity it
     * starts for a result with REQUEST_CODE and slides in from the bottom; with null it launches
     * through the application object, with no result and no custom animation.
     */
    public static void startActivity(SCActivity activity, boolean isToLogin) {
        BaseOauthViewCache viewCache = new BaseOauthViewCache();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isToLogin", isToLogin);
        if (activity != null) {
            activity.goNextActivityWithDataForResult(viewCache, bundle, GuestActivity.class.getName(), REQUEST_CODE);
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.none);
        } else {
            SCApplication.getInstance().goNextActivityWithData(viewCache, bundle, GuestActivity.class.getName());
        }
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);

        instance = this;
        controller = new LoginController();
        // The cast needs the base view cache to be a BaseOauthViewCache, which is what
        // startActivity supplies.
        viewCache = (BaseOauthViewCache) super.viewCache;

        setContentView(R.layout.activity_client_guest_layout);
        isLogin = false;

        final View fl_content = findViewById(R.id.fl_content);
        // GuestFragment fills fl_content under the tag "GuestFragment".
        HPFragmentHelper.replaceFragment(getSupportFragmentManager(), GuestFragment.newInstance(), R.id.fl_content,
                "GuestFragment");

        ll_launcher_login_bar = findViewById(R.id.ll_launcher_login_bar);
        btn_toLogin = (Button) findViewById(R.id.btn_toLogin);
        btn_toReg = (Button) findViewById(R.id.btn_toReg);

        iv_social_wechat = (ImageView) findViewById(R.id.iv_social_wechat);
        iv_social_sina = (ImageView) findViewById(R.id.iv_social_sina);
        iv_social_qq = (ImageView) findViewById(R.id.iv_social_qq);
        iv_social_hupu = (ImageView) findViewById(R.id.iv_social_hupu);
        // The bar's height is known only after measurement. If it is already measured, padding is
        // applied at once; otherwise it waits for a layout pass. The listener is never removed, so
        // the padding is reapplied on every later global layout.
        if (ll_launcher_login_bar.getMeasuredHeight() != 0) {
            updateContentViewMargin(fl_content);
        } else {
            ll_launcher_login_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateContentViewMargin(fl_content);
                }
            });
        }

        // When opened with isToLogin set to true, phone login is started at once on top of this
        // screen.
        if (initBundle != null) {
            boolean isToLogin = initBundle.getBoolean("isToLogin", false);
            if (isToLogin) {
                LoginActivity.startPhoneLogin(this);
            }
        }

        // Sets the Umeng update agent to Wi-Fi only with no delta updates, then starts a silent
        // update check.
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.silentUpdate(this);
    }

    /**
     * Bottom padding equal to the bar's height keeps the fragment content out from under the bar;
     * a height of 0 adds no padding.
     */
    private void updateContentViewMargin(View view) {
        view.setPadding(0, 0, 0, ll_launcher_login_bar.getMeasuredHeight());
    }

    /**
     * Must run after initView, because every listener is attached to a view found there.
     */
    @Override
    public void initListener() {
        super.initListener();

        btn_toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mApplication, "login_1","noneLogin","login");
                LoginActivity.startPhoneLogin(GuestActivity.this);
            }
        });
        btn_toReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mApplication, "login_1","noneLogin","login");
                RegistActivity.startActivity(GuestActivity.this);
            }
        });

        iv_social_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StatisticsUtils.onEvent(mApplication, "login_1","noneLogin","wechat");
                if (socialLoginService == null) {
                    socialLoginService = new SocialLoginService();
                }
                // Only this handler checks that the client app is installed before starting; the
                // next two call loginBySocial directly.
                if (socialLoginService.isClientInstalled(GuestActivity.this)) {
                    // Each social handler passes its own int (0, 1 or 2) together with the shared
                    // socialLoginCallback.
                    controller.loginBySocial(GuestActivity.this, 0, socialLoginCallback, socialLoginService);
                } else {
                    showToast("未安装该应用");
                }
            }
        });
        iv_social_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mApplication, "login_1","noneLogin","wechat");
                if (socialLoginService == null) {
                    socialLoginService = new SocialLoginService();
                }
                controller.loginBySocial(GuestActivity.this, 1, socialLoginCallback, socialLoginService);
            }
        });
        iv_social_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mApplication, "login_1","noneLogin","qq");
                if (socialLoginService == null) {
                    socialLoginService = new SocialLoginService();
                }
                controller.loginBySocial(GuestActivity.this, 2, socialLoginCallback, socialLoginService);
            }
        });


        iv_social_hupu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mApplication, "login_1","noneLogin","hupu");
                // This login goes through LoginActivity, not the OAuth path used by the other
                // social buttons.
                LoginActivity.startHupuLogin(GuestActivity.this);
            }
        });
    }

    private void initRegList() {

    }

    /**
     * Moves to reglistScene, running a bounds change and a slide together over 400 ms.
     */
    private void showRegList() {
        TransitionSet set = new TransitionSet();
        ChangeBounds changeBounds = new ChangeBounds();
        set.addTransition(changeBounds);
        set.addTransition(new Slide());
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.setDuration(400);

        TransitionManager.go(reglistScene, set);
    }

    /**
     * Returns to loginBarScene with the same 400 ms bounds-and-slide set as showRegList.
     */
    private void hideRegList() {
        TransitionSet set = new TransitionSet();
        ChangeBounds changeBounds = new ChangeBounds();
        set.addTransition(changeBounds);
        set.addTransition(new Slide());
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.setDuration(400);

        TransitionManager.go(loginBarScene, set);
    }

    /**
     * Drives the progress dialog through the OAuth step: start shows it, failure and cancel show a
     * toast and remove it, and success keeps it up while the login request runs.
     */
    private SocialLoginCallback socialLoginCallback = new SocialLoginCallback() {
        @Override
        public void onOauthSuccess(int shareType, OauthViewModel viewModel) {

            showProgressDialog("授权成功，正在登录...");
            // Must be stored before toLoginBySocial, which sends viewCache to the controller.
            viewCache.oauthViewModel = viewModel;
            toLoginBySocial();
        }

        @Override
        public void onOauthStart(int shareType) {
            Log.e("xxxx", "shareType=" + shareType);
            showProgressDialog("正在请求授权...");
        }

        @Override
        public void onOauthFailue(int shareType, String msg) {
            showToast(msg);

            removeProgressDialog();
        }

        @Override
        public void onOauthCancel(int shareType) {
            showToast("您已取消授权..");

            removeProgressDialog();
        }
    };

    /**
     * Second stage of social login: sends the OAuth data held in viewCache to LoginController. The
     * dialog opened during OAuth is removed on both success and failure, and the method returns
     * whatever loginBySocial returns.
     */
    private boolean toLoginBySocial() {
        return controller.loginBySocial(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                removeProgressDialog();

                // Passes the view cache's socialViewModel on to the shared login and register
                // success handling.
                LoginRegSuccessController.onLoginRegSuccess(GuestActivity.this, viewCache.socialViewModel);
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);
                removeProgressDialog();
            }
        });
    }

    /**
     * Forwards every result, whatever its request code, to SocialLoginService, and creates the
     * service if no click has made it yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (socialLoginService == null) {
            socialLoginService = new SocialLoginService();
        }
        socialLoginService.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Back calls ActivityStateUIController.exit and then finishes this screen, instead of the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        ActivityStateUIController.exit();
        finish();
    }

    @Override
    protected void doFinishActivityAnimation() {
        super.doFinishActivityAnimation();
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field stops the static reference from pointing at a destroyed activity.
        instance = null;
    }
}
