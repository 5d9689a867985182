/*
 * Hosts a login screen that switches between a phone layout and a "hupu" layout, both shown under
 * one animated root view, and starts phone, hupu or social (QQ, WeChat, Weibo) login through
 * LoginController. The shared LoginViewCache carries the current mode, the entered credentials and
 * the oauth and social view models between the UI, the controller and the callbacks. Each scene
 * switch looks up the views again in the new layout and then rebinds every listener, so lookup
 * must always come before initListener. Social login runs in two stages: socialLoginCallback
 * receives the OAuth result, and only on success does toLoginBySocial send the login request.
 */
package com.alrilin.core.module.user.ui.fragments;

import android.os.Bundle;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.ChangeImageTransform;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.SCEditTextView;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.bll.callbacks.SocialLoginCallback;
import com.alrilin.core.module.user.bll.controller.LoginController;
import com.alrilin.core.module.user.bll.service.SocialLoginService;
import com.alrilin.core.module.user.ui.activitys.RetrievePasswordActivity;
import com.alrilin.core.module.user.ui.uicontroller.LoginRegSuccessController;
import com.alrilin.core.module.user.ui.viewcache.LoginViewCache;
import com.alrilin.core.module.user.ui.viewmodel.OauthViewModel;
import com.alrilin.statistics.StatisticsUtils;

/**
 * （总）登录fragment
 */
public class LoginFragment extends SCFragment {
    /**
     * Created fresh in initView. Each of its login methods returns whether a request was started,
     * and that result decides whether a progress dialog is shown.
     */
    private LoginController controller;

    /**
     * Shared state for this screen: currentLoginType, the typed credentials, and the oauth and
     * social view models that the controller reads and the success callbacks pass on.
     */
    private LoginViewCache viewCache;
    /**
     * Both scenes use animationView as their root. The phone scene wraps the container that is
     * already inflated, while the hupu scene is built from a layout resource.
     */
    private Scene phoneLoginScene;
    private Scene hupuLoginScene;
    private View phoneLoginView;
    private View hupuLoginView;

    private Button btn_sure;
    private TextView tv_change_login;
    private TextView tv_findpsd;
    private EditText et_username;
    private EditText et_password;

    private ImageButton btn_qq;
    private ImageButton btn_wechat;
    private ImageButton btn_weibo;

    /**
     * Created on the first social button click and reused after that.
     */
    private SocialLoginService service;


    /**
     * The loginType is stored in the bundle under "loginType", and setArgument ties the fragment
     * to a new LoginViewCache and that bundle.
     */
    public static LoginFragment newInstance(int loginType) {
        LoginViewCache viewCache = new LoginViewCache();
        LoginFragment fragment = new LoginFragment();
        Bundle initBundle = new Bundle();
        initBundle.putInt("loginType", loginType);
        setArgument(fragment, viewCache, initBundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCache = (LoginViewCache) super.viewCache;
        controller = new LoginController();

        // Inflated without a parent. It is the root of both scenes and the view this method
        // returns.
        ViewGroup animationView = (ViewGroup) inflater.inflate(R.layout.fragment_layout_animation_root, null);
        phoneLoginView = animationView.findViewById(R.id.container);

        // Looked up only in the phone container and never again after a switch, so it always
        // refers to the phone layout's view, even in hupu mode.
        tv_findpsd = (TextView) phoneLoginView.findViewById(R.id.tv_findpsd);

        phoneLoginScene = new Scene(animationView, phoneLoginView);

        // The hupu layout is inflated only when this scene is entered, so its views can be found
        // only after TransitionManager.go.
        hupuLoginScene = Scene.getSceneForLayout(animationView, R.layout.fragment_user_hupulogin_layout, activity);

        // A value of 1 opens the hupu layout, and showHupuLogin does its own lookup and listener
        // binding; any other value keeps the phone layout.
        if (viewCache.currentLoginType == 1) {
            showHupuLogin();
        } else {
            // The fields must point at the phone container's views before they can be prefilled.
            findTogetherViews(phoneLoginView);
            // The last phone number is prefilled only in phone mode. No password is stored, so the
            // password field stays empty.
            et_username.setText(LoginUserStates.getInstance().getLastLoginPhone());
            et_password.setText(LoginUserStates.getInstance().getLastLoginPassword());
        }

        return animationView;
    }

    /**
     * 初始化控件事件
     */
    @Override
    public void initListener() {
        // Each call binds listeners to whichever views findTogetherViews stored last.
        // showHupuLogin and showPhoneLogin call it again after every switch so the new layout's
        // views respond.
        super.initListener();

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The statistics label depends on the current mode, and validation and the request
                // happen in checkLogin.
                if (viewCache.currentLoginType == 1) {
                    StatisticsUtils.onEvent(getActivity(), "login_1", "hupuLogin", "login");
                } else {
                    StatisticsUtils.onEvent(getActivity(), "login_1", "generalLogin", "login");
                }
                checkLogin();
            }
        });
        btn_qq.setOnClickListener(socialLoginClick);
        btn_wechat.setOnClickListener(socialLoginClick);
        btn_weibo.setOnClickListener(socialLoginClick);
        tv_change_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mode: 0 switches to hupu and 1 switches to phone. Any other value
                // does nothing.
                switch (viewCache.currentLoginType) {
                    case 0:
                        showHupuLogin();
                        break;
                    case 1:
                        showPhoneLogin();
                        break;
                }
            }
        });
        tv_findpsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrievePasswordActivity.startActivity(activity);
            }
        });
    }

    /**
     * 查找普遍存在的控件
     *
     * @param view
     */
    private void findTogetherViews(View view) {
        // Both layouts are searched with the same ids, so this one method serves either layout,
        // and the fields are overwritten on each switch.
        tv_change_login = (TextView) view.findViewById(R.id.tv_change_login);

        // Takes the inner EditText from the SCEditTextView wrapper.
        et_username = ((SCEditTextView) view.findViewById(R.id.et_username)).getEditTextView();
        et_password = ((SCEditTextView) view.findViewById(R.id.et_password)).getEditTextView();


        btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_qq = (ImageButton) view.findViewById(R.id.btn_qq);
        btn_wechat = (ImageButton) view.findViewById(R.id.btn_wechat);
        btn_weibo = (ImageButton) view.findViewById(R.id.btn_weibo);
    }

    private void showHupuLogin() {
        // Replaces the shared root's content with the hupu layout and animates the change with a
        // fresh transition set.
        TransitionManager.go(hupuLoginScene, getTransitionSet());

        // The lookup has to follow go() because these views exist only once the scene has been
        // entered.
        hupuLoginView = hupuLoginScene.getSceneRoot().findViewById(R.id.container);
        findTogetherViews(hupuLoginView);
        initListener();
        // The mode flag is updated last, after the listeners are rebound.
        viewCache.currentLoginType = 1;
    }

    private void showPhoneLogin() {
        TransitionManager.go(phoneLoginScene, getTransitionSet());

        // The phone scene reattaches the same phoneLoginView instance, so the lookup finds the
        // same views as before and any text typed there earlier is kept.
        findTogetherViews(phoneLoginView);
        initListener();
        viewCache.currentLoginType = 0;
    }

    private TransitionSet getTransitionSet() {
        // A new set is built on every call. ChangeBounds and ChangeImageTransform run together
        // over 350 ms.
        TransitionSet set = new TransitionSet();
        ChangeBounds changeBounds = new ChangeBounds();
        set.addTransition(changeBounds);
        ChangeImageTransform changeImageTransform = new ChangeImageTransform();
        set.addTransition(changeImageTransform);
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.setDuration(350L);
        return set;
    }

    private void checkLogin() {
        String userName = et_username.getText().toString();
        String password = et_password.getText().toString();
        // Checks the username first, then the password. The first empty field gets a toast and a
        // 700 ms bounce, and no request is sent. For example, an empty field in mode 0 shows the
        // phone-number-empty toast.
        if (HPStrUtil.isEmpty(userName)) {
            if (viewCache.currentLoginType == 0) {
                showToast("手机号不能为空!");
            } else {
                showToast("用户名不能为空!");
            }
            YoYo.with(Techniques.Bounce).duration(700).playOn(et_username);
        } else if (HPStrUtil.isEmpty(password)) {
            showToast("密码不能为空!");
            YoYo.with(Techniques.Bounce).duration(700).playOn(et_password);
        } else {
            // Stored in the cache because the controller reads the credentials from there.
            viewCache.userName = userName;
            viewCache.password = password;

            if (viewCache.currentLoginType == 0) {
                // Only phone mode also copies the credentials into loginPhone and loginPassword.
                viewCache.loginPhone = userName;
                viewCache.loginPassword = password;
                // The dialog appears only when the controller reports that the request started. A
                // false result leaves the screen without a dialog.
                if (toLoginByPhone()) {
                    showProgressDialog("正在登录,请稍后...");
                }
            } else {
                if (toLoginByHupu()) {
                    showProgressDialog("正在登录,请稍后...");
                }
            }
        }

    }

    private boolean toLoginByPhone() {
        // On success this removes the dialog, opens HomeActivity, finishes the host activity, and
        // finishes and clears the static GuestActivity.instance so the guest screen does not stay
        // behind.
        return controller.loginByMobile(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                removeProgressDialog();
                showToast("登录成功");
                HomeActivity.startActivity(activity);
                activity.finish();
                if (GuestActivity.instance != null) {
                    GuestActivity.instance.finish();
                    GuestActivity.instance = null;
                }
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                // Failure only dismisses the dialog, and any error display is left to
                // SCUICallback.
                super.onFailue(flag, obj, error);
                removeProgressDialog();
            }
        });
    }

    private boolean toLoginBySocial() {
        // Relies on viewCache.oauthViewModel set by socialLoginCallback. On success it passes
        // viewCache.socialViewModel to LoginRegSuccessController.
        return controller.loginBySocial(viewCache, new SCUICallback() {

            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                removeProgressDialog();
                LoginRegSuccessController.onLoginRegSuccess(activity, viewCache.socialViewModel);
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);
                removeProgressDialog();
            }
        });
    }

    private boolean toLoginByHupu() {
        // After a hupu login succeeds, it hands off to LoginRegSuccessController the same way as
        // the social path.
        return controller.loginByHupu(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                removeProgressDialog();
                LoginRegSuccessController.onLoginRegSuccess(activity, viewCache.socialViewModel);
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);
                removeProgressDialog();
            }
        });
    }


    /**
     * Maps the button id to shareType (QQ 2, WeChat 0, Weibo 1) and logs an event labelled with
     * the current mode.
     */
    private View.OnClickListener socialLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 0: 微信, 1: 微博, 2: QQ
            int shareType = -1;
            switch (v.getId()) {
                case R.id.btn_qq:
                    if (viewCache.currentLoginType == 1) {
                        StatisticsUtils.onEvent(getActivity(), "login_1", "hupuLogin", "qq");
                    } else {
                        StatisticsUtils.onEvent(getActivity(), "login_1", "generalLogin", "qq");
                    }
                    shareType = 2;
                    break;
                case R.id.btn_wechat:
                    if (viewCache.currentLoginType == 1) {
                        StatisticsUtils.onEvent(getActivity(), "login_1", "hupuLogin", "wechat");
                    } else {
                        StatisticsUtils.onEvent(getActivity(), "login_1", "generalLogin", "wechat");
                    }
                    shareType = 0;
                    break;
                case R.id.btn_weibo:
                    if (viewCache.currentLoginType == 1) {
                        StatisticsUtils.onEvent(getActivity(), "login_1", "hupuLogin", "weibo");
                    } else {
                        StatisticsUtils.onEvent(getActivity(), "login_1", "generalLogin", "weibo");
                    }
                    shareType = 1;
                    break;
            }
            if (service == null) {
                service = new SocialLoginService();
            }

            // Only shareType 0 is checked for an installed client. The other types go straight to
            // the controller.
            if (shareType == 0 && !service.isClientInstalled(activity)) {
                showToast("未安装该应用");
            } else {
                // The outcome of this call comes back through socialLoginCallback rather than a
                // return value.
                controller.loginBySocial(activity, shareType, socialLoginCallback, service);
            }
        }
    };

    /**
     * onOauthStart shows a dialog first. Then exactly one of success, failure or cancel follows
     * and either continues the login or clears the dialog.
     */
    private SocialLoginCallback socialLoginCallback = new SocialLoginCallback() {
        @Override
        public void onOauthSuccess(int shareType, OauthViewModel viewModel) {
            // Replaces the dialog text, and the callbacks of toLoginBySocial remove the dialog
            // later.
            showProgressDialog("授权成功，正在登录...");
            // Must be stored before toLoginBySocial, because the controller reads it from
            // viewCache.
            viewCache.oauthViewModel = viewModel;
            toLoginBySocial();
        }

        @Override
        public void onOauthStart(int shareType) {
            showProgressDialog("正在请求授权...");
        }

        @Override
        public void onOauthFailue(int shareType, String msg) {
            // Failure and cancel both show a message and dismiss the dialog, which ends the flow.
            showToast(msg);
            removeProgressDialog();
        }

        @Override
        public void onOauthCancel(int shareType) {
            showToast("您已取消授权..");
            removeProgressDialog();
        }
    };
}
