/*
 * Hosts the main screen as a FragmentTabHost whose tabs come from the static arrays in
 * HomeViewCache, and routes push extras to the matching screen. initView takes the incoming
 * HomeViewCache and copies the news title from InitService. It then builds the tabs and, if the
 * user is logged in, hands any pushExtraModel to NoticeController together with changeUICallback,
 * whose methods open the target pages. onResume requests the notice list, and the resulting
 * GetNoticeListEvent reaches onEvent because initView registers with SCEventObserver and onDestroy
 * unregisters. onNewIntent handles re-entry, either dispatching a push and showing tab 2 or
 * returning to tab 0 and refreshing the trend fragment.
 */
package com.alrilin.core.module.client.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.ui.exchangeModel.PageExchangeModel;
import com.welrozo.android.util.HPLog;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.event.SCEvent;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.view.BadgeView;
import com.alrilin.core.module.browser.ui.activitys.BrowserActivity;
import com.alrilin.core.module.client.bll.service.InitService;
import com.alrilin.core.module.client.ui.viewcache.HomeViewCache;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.core.module.notice.bll.callbacks.ChangeUICallback;
import com.alrilin.core.module.notice.bll.controller.NoticeController;
import com.alrilin.core.module.notice.bll.event.GetNoticeListEvent;
import com.alrilin.core.module.notice.ui.fragment.NoticeTrendListFragment;
import com.alrilin.core.module.notice.ui.viewmodel.PushExtraViewModel;
import com.alrilin.core.module.observerEvent.bll.SCEventObserver;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.fragment.TrendListFragment;
import com.alrilin.core.module.trend.ui.fragment.TrendMainFragment;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.activitys.FansListActivity;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;
import com.alrilin.statistics.StatisticsUtils;

/**
 * 主页面
 */
public class HomeActivity extends SCActivity {
    /**
     * Cache taken from the base class in initView; it is also wrapped into tab 1's arguments, and
     * its pushExtraModel is set to null after each dispatch so a later check finds nothing to
     * handle.
     */
    private HomeViewCache viewCache;

    private FragmentTabHost mTabHost;
    /**
     * Badge of the tab at index 2, assigned while the tabs are built in getTabItemView; it stays
     * null until then, which onEvent checks before using it.
     */
    private BadgeView noticeBadgeView;

    /**
     * Navigation targets handed to NoticeController when a push is dispatched; each method logs
     * its name and starts one screen from this activity.
     */
    private ChangeUICallback changeUICallback = new ChangeUICallback() {
        // Guarded because mTabHost is only assigned once initView has built the tabs.
        private void toNotice() {
            if (mTabHost != null) {
                mTabHost.setCurrentTab(2);
            }
        }

        @Override
        public void onGoLogin() {
            HPLog.i(TAG, "onGoLogin");

            GuestActivity.startActivity(HomeActivity.this, true);
        }

        @Override
        public void onGoTrendZanList() {
            HPLog.i(TAG, "onGoTrendZanList");

            // The same fragment class is shown for both lists; createViewCache(0) here and
            // createViewCache(1) in onGoTrendReplyList choose which list it loads.
            SCFragmentActivity.startActivity(HomeActivity.this, NoticeTrendListFragment.class, NoticeTrendListFragment.createViewCache(0), null);
        }

        @Override
        public void onGoTrendReplyList() {
            HPLog.i(TAG, "onGoTrendReplyList");

            SCFragmentActivity.startActivity(HomeActivity.this, NoticeTrendListFragment.class, NoticeTrendListFragment.createViewCache(1), null);
        }

        @Override
        public void onGoFansList() {
            HPLog.i(TAG, "onGoFansList");

            // Uses the logged-in user's uid, so getUserInfo() must return a user whenever this
            // callback fires.
            FansListActivity.startActivity(HomeActivity.this, LoginUserStates.getInstance().getUserInfo().uid);
        }

        @Override
        public void onGoSystemTrend(int trendId) {
            HPLog.i(TAG, "onGoSystemTrend");

            TrendDetailActvity.startActivity(HomeActivity.this, trendId, true);
        }

        @Override
        public void onGoSystemUser(int userId) {
            HPLog.i(TAG, "onGoSystemUser");

            // UserPageActivity takes a whole UsersViewModel, so a new one is built with only uid
            // filled from the pushed id.
            UsersViewModel userInfo = new UsersViewModel();
            userInfo.uid = userId;
            UserPageActivity.startActivity(HomeActivity.this, userInfo);
        }

        @Override
        public void onGoSystemWeb(String url) {
            HPLog.i(TAG, "onGoSystemWeb");
            BrowserActivity.startBrowserActivity(HomeActivity.this, url);
        }

        @Override
        public void onGoSystemNews(int newsId) {
            HPLog.i(TAG, "onGoSystemNews");

            NewsDetailsActivity.startActivity(HomeActivity.this, newsId, true);
        }
    };

    /**
     * Every overload funnels into the two-argument form.
     */
    public static void startActivity(HPBaseActivity mActivity) {
        startActivity(mActivity, null);
    }

    /**
     * Wraps the push extras in a fresh HomeViewCache and navigates through the given activity, or
     * through the application object when the activity is null, as
     * startActivity(PushExtraViewModel) always passes.
     */
    public static void startActivity(HPBaseActivity mActivity, PushExtraViewModel pushExtraModel) {
        HomeViewCache viewCache = new HomeViewCache();
        viewCache.pushExtraModel = pushExtraModel;

        if (mActivity != null) {
            mActivity.goNextActivityWithData(viewCache, null, HomeActivity.class.getName());
        } else {
            SCApplication.getInstance().goNextActivityWithData(viewCache, null, HomeActivity.class.getName());
        }
    }

    public static void startActivity(PushExtraViewModel pushExtraModel) {
        startActivity(null, pushExtraModel);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);

        // Needed for onEvent to receive GetNoticeListEvent; paired with unRegister in onDestroy.
        SCEventObserver.registEvent(this);

        // 从上一个页面获取参数
        viewCache = (HomeViewCache) super.viewCache;

        // 读取初始化数据中的资讯标题
        InitService initService = new InitService();
        // When this returns null, newsTitle is left unchanged.
        if (initService.getInitViewModel() != null) {
            viewCache.newsTitle = initService.getInitViewModel().newsTitle;
        }

        setContentView(R.layout.activity_client_home_layout);

        // Must run after setContentView, because it looks up android.R.id.tabhost in the layout,
        // and after viewCache is assigned, because tab 1's arguments wrap it.
        initView();

        // 处理第一次登陆过来的数据
        if (checkLogin() && viewCache.pushExtraModel != null) {
            // When no user is logged in, the extras stay in viewCache and nothing is opened.
            checkPushExtraModelToNextActivity(viewCache.pushExtraModel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the badge count is refreshed each time; the
        // answer arrives later in onEvent.
        NoticeController.getInstance().toGetNoticeList();
    }

    // 处理切换状态下的原生跳转
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getExtras() != null) {
            // Same key that initView uses when it builds tab 1's arguments.
            PageExchangeModel exchangeModel = intent.getExtras().getParcelable("key_page_exchangemodel");

            if (exchangeModel != null) {
                // This local cache shadows the field, and checkPushExtraModelToNextActivity clears
                // the field's pushExtraModel, not this one.
                HomeViewCache viewCache = (HomeViewCache) exchangeModel.getViewCache();

                // 处理跳转的额外动作
                if (viewCache.pushExtraModel != null) {
                    checkPushExtraModelToNextActivity(viewCache.pushExtraModel);

                    if (mTabHost != null) {
                        mTabHost.setCurrentTab(2);
                    }

                    // Returning here skips the fallback below that would reset the selection to
                    // tab 0.
                    return;
                }
            }
        }

        // Reached when the intent carries no push: show the first tab and ask its fragment, found
        // by its tab tag mTextArray[0], to update; the lookup is null if that fragment was never
        // created.
        if (mTabHost != null) {
            mTabHost.setCurrentTab(0);

            TrendMainFragment trendMainFragment = (TrendMainFragment) getSupportFragmentManager().findFragmentByTag(HomeViewCache.mTextArray[0]);
            if (trendMainFragment != null) {
                trendMainFragment.updateNewTrendTaks();
            }
        }
    }

    private boolean checkLogin() {
        if (LoginUserStates.getInstance().isUserLogin(this, false)) {
            return true;
        }

        return false;
    }

    // 根据跳转事件，跳转到不同的界面
    private void checkPushExtraModelToNextActivity(PushExtraViewModel model) {
        // The controller decides which changeUICallback method to call; the field is cleared
        // afterwards.
        NoticeController.getInstance().checkExtraModelAndGoNextUI(model, changeUICallback);

        viewCache.pushExtraModel = null;
    }

    @Override
    public int setStatusBarColor() {
        return Color.parseColor("#14151A");
    }

    private void initView() {
        // Only tab 1 gets arguments built here, and they are written into the static
        // HomeViewCache.argumentArray, so each new HomeActivity overwrites what an earlier one
        // stored.
        Bundle mBundle = new Bundle();
        PageExchangeModel mPageExchangeModel = new PageExchangeModel();
        mPageExchangeModel.setViewCache(viewCache);
        mPageExchangeModel.setInitBundle(null);
        mBundle.putParcelable("key_page_exchangemodel", mPageExchangeModel);

        HomeViewCache.argumentArray[1] = mBundle;

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // mTextArray, mImageArray and argumentArray are indexed with the same i, so each must be
        // at least as long as mFragmentArray.
        for (int i = 0; i < HomeViewCache.mFragmentArray.length; i++) {
            // The tab tag is the display text, which is what onNewIntent and the change listener
            // compare against.
            TabHost.TabSpec mTabSpec = mTabHost.newTabSpec(HomeViewCache.mTextArray[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(mTabSpec, HomeViewCache.mFragmentArray[i], HomeViewCache.argumentArray[i]);

            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.WHITE);
            // 去除分割线
            mTabHost.getTabWidget().setDividerDrawable(null);
            // 设置tabwidget内容垂直居中
            mTabHost.getTabWidget().setGravity(Gravity.CENTER_VERTICAL);

        }

        // Selected before the listener is attached, so this first selection is never reported to
        // statistics.
        mTabHost.setCurrentTab(0);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Maps tab tags to statistics labels by index; a tag past index 3 logs nothing.
                if (HomeViewCache.mTextArray[0].equals(tabId)) {
                    StatisticsUtils.onEvent(getApplicationContext(), "nav_1", "tabBar", "trend");
                } else if (HomeViewCache.mTextArray[1].equals(tabId)) {
                    StatisticsUtils.onEvent(getApplicationContext(), "nav_1", "tabBar", "infomation");
                } else if (HomeViewCache.mTextArray[2].equals(tabId)) {
                    StatisticsUtils.onEvent(getApplicationContext(), "nav_1", "tabBar", "message");
                } else if (HomeViewCache.mTextArray[3].equals(tabId)) {
                    StatisticsUtils.onEvent(getApplicationContext(), "nav_1", "tabBar", "my");
                }
            }
        });
    }

    private View getTabItemView(int position) {
        View view = mInflater.inflate(R.layout.layout_client_bottom_bar_item, null);

        ImageView mTabIcon = (ImageView) view.findViewById(R.id.iv_tab_icon);
        mTabIcon.setImageResource(HomeViewCache.mImageArray[position]);

        TextView mTabName = (TextView) view.findViewById(R.id.tv_tab_name);
        mTabName.setText(HomeViewCache.mTextArray[position]);

        BadgeView badgeView = (BadgeView) view.findViewById(R.id.badge_notice);
        // Every badge starts hidden; only the one at index 2 is kept for later updates.
        badgeView.hide();
        badgeView.setBadgeMargin(0, 0);

        if (position == 2) {
            noticeBadgeView = badgeView;
        }

        return view;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SCEventObserver.unRegister(this);
    }

    @Override
    public void onEvent(SCEvent event) {
        super.onEvent(event);

        // With count 0 or less the badge is hidden; count 5 shows "5", and count 150 shows "99+".
        if (event != null && event instanceof GetNoticeListEvent) {
            if (noticeBadgeView != null) {
                GetNoticeListEvent noticeEvent = (GetNoticeListEvent) event;
                if (noticeEvent.count > 0) {
                    String s;
                    if (noticeEvent.count > 99) {
                        s = "99+";
                    } else {
                        s = Integer.toString(noticeEvent.count);
                    }

                    noticeBadgeView.setText(s);
                    noticeBadgeView.show();
                } else {
                    noticeBadgeView.hide();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to TrendListFragment's static handler whatever the request
        // code.
        TrendListFragment.activityResult(requestCode, resultCode, data);
    }
}
