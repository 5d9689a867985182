/*
 * Hosts the news categories as a swipeable pager with a tab strip, using the title list kept in
 * the HomeViewCache given to newInstance. initView inflates the layout only once and keeps it,
 * attaching the adapter and tabs only when titles are already present. Otherwise initData starts
 * an init request through ClientController, and on success the titles are copied into the cache
 * and the pager and tabs are bound then. That path uses pagerAdapter, viewPager and pager_tabs, so
 * initView must have run first.
 */
package com.alrilin.core.module.news.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilin.R;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.CustomViewPager;
import com.alrilin.core.common.ui.view.PagerSlidingTabStrip;
import com.alrilin.core.module.client.bll.controller.ClientController;
import com.alrilin.core.module.client.bll.service.InitService;
import com.alrilin.core.module.client.ui.viewcache.HomeViewCache;
import com.alrilin.core.module.news.ui.adapter.NewsMainPagerAdapter;
import com.alrilin.core.module.user.ui.activitys.RegistActivity;

public class NewsMainFragment extends SCFragment {

    /**
     * Kept across initView calls so the layout and its pager are inflated only once per fragment
     * instance.
     */
    private View view;
    private PagerSlidingTabStrip pager_tabs;
    private CustomViewPager viewPager;
    private NewsMainPagerAdapter pagerAdapter;
    private HomeViewCache viewCache;
    private ClientController clientController;

    public static NewsMainFragment newInstance(HomeViewCache viewCache) {
        NewsMainFragment fragment = new NewsMainFragment();
        // No arguments bundle is passed; the cache comes from the caller instead of being created
        // here.
        setArgument(fragment, viewCache, null);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        viewCache = (HomeViewCache) super.viewCache;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_news_main_layout, null);

            pager_tabs = (PagerSlidingTabStrip) view
                    .findViewById(R.id.pager_tabs);

            viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);

            pagerAdapter = new NewsMainPagerAdapter(getChildFragmentManager(), activity);
            // With no titles yet the adapter is built but left unattached; getNewsTitle attaches
            // it after the init request succeeds.
            if (checkHasNewsTitle()) {
                pagerAdapter.setData(viewCache.newsTitle);
                viewPager.setAdapter(pagerAdapter);
            }
        }

        // 设置viewPagerView
        if (checkHasNewsTitle()) {
            // This runs on every initView call, including when the view is reused, so the strip is
            // bound to the pager again each time.
            pager_tabs.setViewPager(viewPager);
        }

        return view;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A button that is already selected ignores further taps; for example, a second tap on
            // ll_tab_me does not open registration again.
            if (v.isSelected())
                return;

            checkBottomButton(v);
            switch (v.getId()) {
                case R.id.ll_tab_me:
                    RegistActivity.startActivity(NewsMainFragment.this);
                    break;
            }
        }
    };

    private boolean checkHasNewsTitle() {
        // True only for a non-null cache holding a non-null, non-empty list; for example, an empty
        // list counts as no titles and causes initData to fetch.
        return viewCache != null && viewCache.newsTitle != null
                && viewCache.newsTitle.size() > 0;
    }

    @Override
    public void initData() {
        super.initData();
        if (!checkHasNewsTitle()) {
            getNewsTitle();
        }
    }

    private void checkBottomButton(View view) {
        view.setSelected(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getNewsTitle() {
        // Created lazily, so repeated fetches reuse one controller.
        if (clientController == null) {
            clientController = new ClientController();
        }
        clientController.toInit(new SCUICallback() {

            @Override
            public void onReqSuccess() {
                super.onReqSuccess();
                // The progress dialog appears once the request is under way and is removed in both
                // onSuccess and onFailue.
                showProgressDialog();
            }

            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                removeProgressDialog();

                // The init request saved the titles into InitService; they are copied from there.
                viewCache.newsTitle = new InitService().getInitViewModel().newsTitle;
                // The same adapter is filled and attached, and the tab strip is bound last, after
                // the pager has its adapter.
                pagerAdapter.setData(viewCache.newsTitle);
                viewPager.setAdapter(pagerAdapter);
                pager_tabs.setViewPager(viewPager);
            }

            @Override
            public void onFailue(int flag, Object object, Throwable throwable) {
                super.onFailue(flag, object, throwable);
                // On failure only the dialog is removed; the titles stay empty, so a later
                // initData call fetches them again.
                removeProgressDialog();
            }

        });
    }

}
