/*
 * One reply to a trend, holding its text, time, both ids, prefix and author.
 */
package com.alrilin.core.module.trend.model;

import com.alrilin.core.module.user.model.UsersModel;

public class TrendReplyModel {
    public String content;
    public String formatTime;
    public int trendId;
    public int trendReplyId;
    public String prefix;

    public float height;

    public UsersModel userInfo;
}
