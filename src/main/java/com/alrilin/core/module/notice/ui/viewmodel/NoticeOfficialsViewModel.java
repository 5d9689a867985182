/*
 * Raw fields of an official notice, kept beside the inherited show fields. The two sets are
 * separate, so setting content does not change showContent.
 */
package com.alrilin.core.module.notice.ui.viewmodel;

import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

/**
 * 官方通知
 */
public class NoticeOfficialsViewModel extends BaseNoticeViewModel {
    public String content;
    public String cover;
    public String formatTime;
    public float height;
    public int isRead;
    public int officialDetailId;
    public int type;    //0 资讯，1 动态，2 用户
    public String unionId;
    public UsersViewModel userInfo;
}
