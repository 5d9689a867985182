/*
 * Profile page model that adds user info, counts and a follow flag to the trend list model. The
 * constructor makes userInfo and total non-null.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.module.trend.ui.viewmodel.TrendListViewModel;

/**
 * 用户个人页面viewmodel
 */
public class PageViewModel extends TrendListViewModel {

    /**
     * 用户基本信息
     */
    public UsersViewModel userInfo;

    /**
     * 用户状态总数
     */
    public MyTotalViewModel total;

    /**
     * 是否关注
     */
    public int isFollow;

    public PageViewModel() {
        userInfo = new UsersViewModel();
        total = new MyTotalViewModel();
    }

}
