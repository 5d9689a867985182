/*
 * Pure data holder whose public show fields start as null or 0 until they are filled. Both notice
 * subclasses extend it and add their own raw fields beside it.
 */
package com.alrilin.core.module.notice.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

/**
 * 通知列表项基类，show开头的字段由各自的转换器填充，供NoticeListAdapter统一显示
 */
public class BaseNoticeViewModel extends SCViewModel {
    public int showType;    //0 官方通知，1 动态通知
    public String showContent;
    public String showCover;
    public String showFomartTime;
    public UsersViewModel showUserInfo;
}
