/*
 * Runs a two-step password reset on one screen. The first tap of the confirm button checks the
 * phone number and asks the controller to send a verification code; once that succeeds, the hidden
 * code-and-password section opens and the same button submits the new password. State is shared
 * through viewCache: isInputPassword picks the step, mobile, code and password carry the input to
 * the controller, and the countdown fields drive the resend button. The controller runs the resend
 * countdown and reports changes through a callback that redraws the button, and onDestroy stops
 * that countdown.
 */
package com.alrilin.core.module.user.ui.activitys;

import android.os.Bundle;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.ChangeText;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.view.SCEditTextView;
import com.alrilin.core.common.utils.KeyBoardUtils;
import com.alrilin.core.module.user.bll.controller.RetrivePasswordController;
import com.alrilin.core.module.user.ui.viewcache.RetrivePasswordViewCache;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends SCActivity {

    /**
     * Holds the step flag, the entered values and the resend countdown state, read by both this
     * activity and the controller.
     */
    private RetrivePasswordViewCache viewCache;
    private RetrivePasswordController controller;

    private ImageButton btn_back;
    private ViewGroup rl_titlebar;


    private ViewGroup ll_rootview;
    private Button btn_sure;
    private EditText et_phonenumber;

    private EditText et_code;
    private EditText et_password;
    private TextView btn_getcodeagain;

    private View ll_inputpsd_layout;
    private TextView tv_error;

    private Scene inputPhoneScene;

    /**
     * Resend button colors, loaded lazily in updateButton; 0 marks a color that has not been
     * loaded yet.
     */
    private int blueColor;
    private int grayColor;

    /**
     * 启动当前Activity
     */
    public static void startActivity(HPBaseActivity context) {
        // No view cache or extras are passed, so initView falls back to a fresh cache.
        context.goNextActivityWithData(null, null, RetrievePasswordActivity.class.getName());
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // Reuse a cache provided by the base activity; otherwise start from a new one with its
        // default values.
        if (super.viewCache != null) {
            this.viewCache = (RetrivePasswordViewCache) super.viewCache;
        } else {
            this.viewCache = new RetrivePasswordViewCache();
        }

        this.controller = new RetrivePasswordController();

        setContentView(R.layout.activity_users_retrievepsd_layout);
        rl_titlebar = (ViewGroup) findViewById(R.id.rl_titlebar);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);


        ll_rootview = (ViewGroup) findViewById(R.id.ll_rootview);
        View ll_inputphone = ll_rootview.findViewById(R.id.ll_inputphone);
        btn_sure = (Button) ll_inputphone.findViewById(R.id.btn_sure);
        // The input fields are wrapper views; the inner EditText is kept so its text can be read
        // and the field can be animated directly.
        et_phonenumber = ((SCEditTextView) ll_inputphone.findViewById(R.id.et_phonenumber)).getEditTextView();

        ll_inputpsd_layout = ll_inputphone.findViewById(R.id.ll_inputpsd_layout);
        et_code = ((SCEditTextView) ll_inputphone.findViewById(R.id.et_code)).getEditTextView();
        et_password = ((SCEditTextView) ll_inputphone.findViewById(R.id.et_password)).getEditTextView();
        btn_getcodeagain = (TextView) ll_inputphone.findViewById(R.id.btn_getcodeagain);

        tv_error = (TextView) ll_inputphone.findViewById(R.id.tv_error);

        inputPhoneScene = new Scene(ll_rootview, ll_inputphone);

        // Draws the resend button from the cache once at startup, so its text, enabled state and
        // color match the cache before any countdown runs.
        updateButton();
    }

    @Override
    public void initListener() {
        super.initListener();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrievePasswordActivity.this.onBackPressed();
                // Plays the reverse of the opening slide.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showInputPassword sets isInputPassword after a code is sent, so this button
                // moves from requesting a code to submitting the reset.
                if (!viewCache.isInputPassword) {
                    checkPhoneNumber();
                } else {
                    checkPasswordAndCode();
                }
            }
        });

        // Resending reuses viewCache.mobile stored by the first step; the phone field is not
        // checked again here.
        btn_getcodeagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPostMobileCode();
            }
        });
    }

    private void checkPhoneNumber() {
        // The keyboard is closed first so the bounce and the error text are not covered by it.
        KeyBoardUtils.closeKeybord(et_phonenumber, getApplicationContext());
        String phoneString = et_phonenumber.getText().toString();
        // An empty number bounces the field and shows an error without calling the controller;
        // otherwise the number is stored in the cache first, because the controller receives only
        // the cache.
        if (HPStrUtil.isEmpty(phoneString)) {
            YoYo.with(Techniques.Bounce)
                    .duration(700)
                    .playOn(et_phonenumber);
            tv_error.setText("手机号码不能为空");
        } else {
            viewCache.mobile = phoneString;
            toPostMobileCode();
        }
    }

    private void checkPasswordAndCode() {
        String code = et_code.getText().toString();
        String password = et_password.getText().toString();
        // Checks run in order: code present, password present, password length. Only the first
        // failure is shown. For example, code "1234" with password "12345" passes the first two
        // checks and stops at length 5 < 6.
        if (HPStrUtil.isEmpty(code)) {
            YoYo.with(Techniques.Bounce)
                    .duration(700)
                    .playOn(et_code);
            tv_error.setText("验证码不能为空");
        } else if (HPStrUtil.isEmpty(password)) {
            YoYo.with(Techniques.Bounce)
                    .duration(700)
                    .playOn(et_password);
            tv_error.setText("密码不能为空");
        } else if (password.length() < 6) {
            YoYo.with(Techniques.Bounce)
                    .duration(700)
                    .playOn(et_password);
            tv_error.setText("密码不能少于6位");
        } else {
            // Copied into the cache because toRetrievePassword passes only the cache to the
            // controller.
            viewCache.code = code;
            viewCache.password = password;
            toRetrievePassword();
        }
    }


    private boolean toPostMobileCode() {
        return controller.toGetMobileCode(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int type) {
                super.onSuccess(type);
                // Opens the password section; on a resend it is already visible and stays so.
                showInputPassword();
                // Resets the countdown to 60 and disables resending (isTimeStop false) before the
                // controller starts counting, so the button shows 60 at once instead of waiting
                // for the first update.
                viewCache.isTimeStop = false;
                viewCache.sendAgainTime = 60;
                viewCache.buttonShowText = "60  (重发验证码)";
                updateButton();
                startCaculateTime();
            }
        });
    }

    private boolean toRetrievePassword() {

        return controller.toRetrievePassword(viewCache,new SCUICallback(){
            @Override
            public void onSuccess(int type) {
                super.onSuccess(type);
                showToast("成功设置新密码~");
                // Leaves the screen once the controller reports the new password was set.
                RetrievePasswordActivity.this.finish();
            }
        });
    }


    /**
     * 开始计时
     */
    private void startCaculateTime() {

        // The controller changes the countdown fields in the cache and calls onSuccess;
        // updateButton only reads the cache to redraw.
        controller.startCaculateTime(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int type) {
                super.onSuccess(type);
                updateButton();
            }
        });


    }


    /**
     * 更新计时的按钮
     */
    private void updateButton() {
        btn_getcodeagain.setText(viewCache.buttonShowText);
        // The button is clickable only while the countdown is stopped; blue marks it clickable and
        // gray marks it waiting.
        btn_getcodeagain.setEnabled(viewCache.isTimeStop);

        // Each color is read from resources once and kept in its field.
        if (blueColor == 0) {
            blueColor = getResources().getColor(R.color.color_blue);
        }
        if (grayColor == 0) {
            grayColor = getResources().getColor(R.color.color_hint_gray);
        }
        btn_getcodeagain.setTextColor(viewCache.isTimeStop ? blueColor : grayColor);
    }

    /**
     * 展示输入密码界面
     */
    private void showInputPassword() {
        // The transition must begin before the visibility and text change so it captures the old
        // layout. ChangeBounds then animates the section opening, and ChangeText animates the new
        // button label.
        TransitionManager.beginDelayedTransition(ll_rootview, getTransitionSet());
        ll_inputpsd_layout.setVisibility(View.VISIBLE);
        btn_sure.setText("确定");
        viewCache.isInputPassword = true;
    }


    private TransitionSet getTransitionSet() {
        TransitionSet set = new TransitionSet();
        set.addTransition(new ChangeBounds());
        ChangeText changeText = new ChangeText();
        // CHANGE_BEHAVIOR_IN animates only the incoming text.
        changeText.setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_IN);
        set.addTransition(changeText);
        // Both transitions run together over 300 ms.
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.setDuration(300l);
        return set;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in startCaculateTime when the screen goes away.
        controller.stopCaculateTime(viewCache);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title-bar back button, including the
        // reverse slide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
