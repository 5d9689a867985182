/*
 * Carries one trend notice: the acting user, its text, time and deletion flag, and the trend and
 * reply it concerns.
 */
package com.alrilin.core.module.notice.model;

import com.alrilin.core.module.trend.model.TrendModel;
import com.alrilin.core.module.user.model.UsersModel;

/**
 * 动态通知Model
 */
public class NoticeTrendsModel {

    public int noticeTrendsId;
    public UsersModel userInfo;
    public String content;
    public int isDel;
    public String formatTime;
    public TrendModel trendsDetail;
    public int trendsId;
    public int trendsReplyId;
}
