/*
 * Opens a news detail screen for a news id and passes that id and a login flag to a
 * NewsDetailsFragment. startActivity stores the flag in a static field and sends the id in a
 * Bundle through goNextActivityWithData. initView then copies the flag into the instance, and
 * initFragment builds the fragment's arguments from the view cache and that copy. The back key
 * ends the screen with ActivityCompat.finishAfterTransition and the reverse of the slide-in
 * animation.
 */
package com.alrilin.core.module.news.ui.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.module.news.ui.fragments.NewsDetailsFragment;
import com.alrilin.core.module.news.ui.viewcache.NewsDetailsViewCache;

public class NewsDetailsActivity extends SCFragmentActivity {

    private NewsDetailsViewCache viewCache;

    /**
     * Static, so whichever startActivity call ran last sets the flag; each instance copies it when
     * created and keeps its own copy in screenIsLogin.
     */
    private static boolean isLogin = true;

    private boolean screenIsLogin = true;

    public static void startActivity(HPBaseActivity activity, int newsId, boolean isLoginIn) {
        isLogin = isLoginIn;
        NewsDetailsViewCache viewCache = new NewsDetailsViewCache();
        Bundle initBundle = new Bundle();
        initBundle.putInt("newsId", newsId);
        // The enter animation is set on the calling activity right after the launch request, so
        // the new screen slides in from the right while the caller slides out to the left.
        activity.goNextActivityWithData(viewCache, initBundle, NewsDetailsActivity.class.getName());
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int setStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewCache = (NewsDetailsViewCache) super.viewCache;
        // On recreation the value saved in onSaveInstanceState wins, so a later startActivity call
        // that changes the static flag cannot alter this screen. On first creation there is no
        // saved state, and the static value is used.
        screenIsLogin = savedInstanceState != null
                ? savedInstanceState.getBoolean("isLogin", isLogin) : isLogin;
        super.initView(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isLogin", screenIsLogin);
    }

    @Override
    protected SCFragment initFragment() {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putInt("newsId", viewCache.newsId);
        // The fragment gets this screen's own copy of the flag, not the static field, so each
        // detail screen keeps the login state it was opened with.
        fragmentArgs.putBoolean("isLogin", screenIsLogin);
        return NewsDetailsFragment.newInstance(viewCache, fragmentArgs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle = false;
        // Back finishes the screen and sets the mirror of the slide-in used in startActivity.
        // Every other key goes to the superclass, and that result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCompat.finishAfterTransition(this);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }
}
