/*
 * Login screen that hosts LoginFragment in fl_content, configured by an integer login type.
 * startPhoneLogin passes 0 and startHupuLogin passes 1. The type travels in the "loginType" intent
 * extra and is written back under the same key in onSaveInstanceState, so a recreated activity
 * rebuilds the same fragment. Activity results go to a SocialLoginService that is created on first
 * use.
 */
package com.alrilin.core.module.user.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.ui.helper.HPFragmentHelper;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.module.user.bll.service.SocialLoginService;
import com.alrilin.core.module.user.ui.fragments.LoginFragment;

/**
 * 登录界面
 */
public class LoginActivity extends SCActivity {
    /**
     * The login type handed to LoginFragment.newInstance; the shown starters use 0 or 1, and a
     * missing extra defaults to 0.
     */
    private int type;

    private ImageButton btn_back;

    private SocialLoginService socialLoginService;

    public static void startPhoneLogin(HPBaseActivity activity) {
        startActivity(activity, 0);
    }

    public static void startHupuLogin(HPBaseActivity activity) {
        startActivity(activity, 1);
    }

    public static void startActivity(HPBaseActivity activity, int type) {
        // The intent is built with the application context, but it is started from the calling
        // activity so that activity's transition animation applies.
        Intent intent = new Intent(SCApplication.getInstance(), LoginActivity.class);
        intent.putExtra("loginType", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        setContentView(R.layout.activity_users_loginreg_layout);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);// 标题
        tv_title.setText("登录");

        findViewById(R.id.line_title_bar).setVisibility(View.GONE);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);

        // A fresh launch reads the intent extra; a recreation reads the value saved by
        // onSaveInstanceState.
        if (saveInstanceState == null)
            type = getIntent().getIntExtra("loginType", 0);
        else
            type = saveInstanceState.getInt("loginType");

        LoginFragment loginFragment = LoginFragment.newInstance(type);
        HPFragmentHelper.initFragment(getSupportFragmentManager(), loginFragment, "LoginFragment", R.id.fl_content);

    }

    @Override
    public void initListener() {
        super.initListener();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("loginType", type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Created lazily on the first result and kept for later ones.
        if (socialLoginService == null)
            socialLoginService = new SocialLoginService();
        socialLoginService.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like btn_back: finish with the reverse slide, and return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
