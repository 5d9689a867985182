package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

/**
 * 我的页面viewmodel
 */
public class BaseUsersViewModel extends SCViewModel {
    /**
     * 显示类型，type为１表示为普通类型，为２表示为加载类型，为３表示为没有更多了>_<...类型
     * 主要用于上拉加载时，控制显示
     */
    public int showType = 1;
    /**
     * 作者信息
     */
    public UsersViewModel showUserInfo;
    /**
     * 首页显示的文章图片
     */
    public String showCover;
    /**
     * 显示内容
     */
    public String showContent;
    /**
     * 首页最后的时间
     */
    public String showFomartTime;

}
