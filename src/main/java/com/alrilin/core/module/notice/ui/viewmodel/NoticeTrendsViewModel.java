/*
 * Raw fields of a like or comment notice, including the trend and reply ids and a nested
 * TrendViewModel. The inherited show fields are separate and must be filled on their own.
 */
package com.alrilin.core.module.notice.ui.viewmodel;

import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

/**
 * 动态通知（喜欢、评论）
 */
public class NoticeTrendsViewModel extends BaseNoticeViewModel {
    public String content;
    public String formatTime;
    public TrendViewModel trendsDetail;
    public int isDel;
    public int noticeTrendsId;
    public int trendsId;
    public int trendsReplyId;
    public UsersViewModel userInfo;
}
