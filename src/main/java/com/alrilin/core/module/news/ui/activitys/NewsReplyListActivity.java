/*
 * Opens a reply list screen for a news item. startActivity passes the caller's
 * NewsDetailsViewCache and Bundle to goNextActivityWithData and then sets a slide-in animation.
 * initView casts the inherited view cache back to NewsDetailsViewCache, and initFragment creates a
 * NewsReplyListFragment from its newsId alone. The back-press and touch overrides only call
 * through to the superclass.
 */
package com.alrilin.core.module.news.ui.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.module.news.ui.fragments.NewsReplyListFragment;
import com.alrilin.core.module.news.ui.viewcache.NewsDetailsViewCache;

public class NewsReplyListActivity extends SCFragmentActivity {

    private NewsDetailsViewCache viewCache;

    /**
     * The caller builds both the view cache and the bundle, so whatever newsId it put in the cache
     * is the one the reply list will use.
     */
    public static void startActivity(HPBaseActivity activity, NewsDetailsViewCache viewCache, Bundle initBundle) {
        activity.goNextActivityWithData(viewCache, initBundle, NewsReplyListActivity.class.getName());
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int setStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewCache = (NewsDetailsViewCache) super.viewCache;
        super.initView(savedInstanceState);
    }

    @Override
    protected SCFragment initFragment() {
        return NewsReplyListFragment.newInstance(viewCache.newsId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

}
