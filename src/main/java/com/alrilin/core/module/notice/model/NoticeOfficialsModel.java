/*
 * Carries one official notice: its text, cover, time and read flag, plus a type and unionId that
 * name what it points to.
 */
package com.alrilin.core.module.notice.model;

import com.alrilin.core.module.user.model.UsersModel;

/**
 * 官方通知Model
 */
public class NoticeOfficialsModel {

    public String cover;
    /**
     * NoticeSystemListFragment parses this as an int, so it is expected to be numeric.
     */
    public String unionId;
    public float height;
    public String content;
    public String formatTime;
    public int officialDetailId;

    /**
     * 0:新闻 1:动态 2:用户
     */
    public int type;
    public UsersModel userInfo;

    /**
     * 0:未读 1:已读
     */
    public int isRead;
}
