/*
 * Shows a full-screen splash image, runs client initialisation once, and after a 2-second delay
 * opens HomeActivity if a user is logged in, then finishes. The delayed Runnable is posted on a
 * Handler and removed on back press and in onDestroy, so leaving early cancels the navigation.
 * isPressBack also stops the Runnable if it still runs.
 */
package com.alrilin.core.module.client.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.utils.AppUtil;
import com.alrilin.core.module.client.bll.controller.ClientController;
import com.alrilin.core.module.user.app.LoginUserStates;

public class SplashActivity extends SCActivity {
    private ImageView iv_img;
    private Handler mHandler;
    private Runnable goHomeActivityRunnable;
    private boolean isPressBack;
    /**
     * Lets repeated initData calls run ClientController.toInit only once per instance, while the
     * delay is rescheduled on each call.
     */
    private boolean isFirst = true;

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);

        setContentView(R.layout.activity_launcher_layout);

        iv_img = (ImageView) findViewById(R.id.iv_img);
        ViewGroup.LayoutParams mParams = iv_img.getLayoutParams();
        mParams.width = HPDisplayUtil.screenW;
        // The image fills the screen below the status bar.
        mParams.height = HPDisplayUtil.screenH - AppUtil.getStatusBarHeight();
        iv_img.setLayoutParams(mParams);

        ImageLoader.loadImageFromRes(R.drawable.bg_splash, iv_img, this);
    }

    @Override
    protected void initData() {
        super.initData();

        if (isFirst) {
            init();
            isFirst = false;
        }

        startActivity();
    }

    public void init() {
        new ClientController().toInit(null);
    }

    private void startActivity() {
        if (mHandler == null) {
            mHandler = new Handler();
        }

        if (goHomeActivityRunnable == null) {
            goHomeActivityRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!isPressBack) {
                        // When no user is logged in, no next screen is started here and the splash
                        // simply finishes.
                        if (LoginUserStates.getInstance().isUserLogin(SplashActivity.this, false)) {
                            HomeActivity.startActivity(SplashActivity.this);
                        }

                        finish();
                    }
                }
            };
        }

        // Removing before posting keeps a single pending callback, so a repeated call restarts the
        // 2-second countdown instead of queueing a second navigation.
        mHandler.removeCallbacks(goHomeActivityRunnable);
        mHandler.postDelayed(goHomeActivityRunnable, 2000L);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Checked by the Runnable in case it runs after the back press.
        isPressBack = true;

        if (mHandler != null) {
            mHandler.removeCallbacks(goHomeActivityRunnable);
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(goHomeActivityRunnable);
        }

        super.onDestroy();
    }
}
