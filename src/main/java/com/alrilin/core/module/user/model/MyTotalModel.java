/*
 * Five integer counters: follows, fans, tags, collected posts and trends.
 */
package com.alrilin.core.module.user.model;

/**
 * 关注的用户页面需要统计关注和粉丝
 * 自己的用户页面需要统计关注、粉丝、喜欢的标签、收藏的帖子
 */
public class MyTotalModel {
    public int followNum;
    public int fansNum;
    public int tagNum;
    public int collectNum;
    public int trendNum;
}
