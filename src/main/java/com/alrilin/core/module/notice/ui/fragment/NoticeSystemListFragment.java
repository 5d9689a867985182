/*
 * Lists official notices using the base list fragment with a NoticeSystemListController and an
 * empty NoticeSystemListViewCache. Tapping a row opens what the notice refers to: type picks a
 * news page, a trend or a user page, and unionId, parsed as an int, gives the id.
 */
package com.alrilin.core.module.notice.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.core.module.notice.bll.controller.BaseNoticeController;
import com.alrilin.core.module.notice.bll.controller.NoticeSystemListController;
import com.alrilin.core.module.notice.ui.viewcache.NoticeSystemListViewCache;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeOfficialsViewModel;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

/**
 * 官方通知列表
 */
public class NoticeSystemListFragment extends BaseNoticeListFragment<NoticeSystemListViewCache, NoticeOfficialsViewModel> {
    private NoticeSystemListController controller;

    public static NoticeSystemListFragment newInstance() {
        NoticeSystemListFragment settingFragment = new NoticeSystemListFragment();
        return settingFragment;
    }

    /**
     * NoticeFragment passes this cache when it launches the screen.
     */
    public static NoticeSystemListViewCache createViewCache() {
        NoticeSystemListViewCache viewCache = new NoticeSystemListViewCache();
        return viewCache;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.initView(inflater, container, savedInstanceState);
        setTitle(getString(R.string.notice_system));
        return view;
    }

    @Override
    protected BaseNoticeController<NoticeSystemListViewCache> getNoticeController() {
        // A new controller is made each time the base getController asks, and the base class keeps
        // it as well.
        controller = new NoticeSystemListController();
        return controller;
    }

    @Override
    public void onItemClick(int position) {
        NoticeOfficialsViewModel noticeOfficialsViewModel = adapter.getItem(position);
        // unionId must be an integer string or parseInt throws NumberFormatException; e.g. type 2
        // with "42" opens the page for uid 42 using a view model that holds only that uid.
        switch (noticeOfficialsViewModel.type) {
            case 0:
                NewsDetailsActivity.startActivity(activity, Integer.parseInt(noticeOfficialsViewModel.unionId), true);
                break;
            case 1:
                TrendDetailActvity.startActivity((SCActivity) activity, Integer.parseInt(noticeOfficialsViewModel.unionId), true);
                break;
            case 2:
                UsersViewModel userInfo = new UsersViewModel();
                userInfo.uid = Integer.parseInt(noticeOfficialsViewModel.unionId);
                UserPageActivity.startActivity((SCActivity) activity, userInfo);
                break;
            // Unknown types do nothing on tap.
            default:

                break;
        }
    }
}
