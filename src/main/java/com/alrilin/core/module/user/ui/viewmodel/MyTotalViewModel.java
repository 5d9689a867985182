/*
 * Holds five per-user counts for follows, fans, trends, collections and tags, each defaulting to
 * 0.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

/**
 * 我的页面数量
 */
public class MyTotalViewModel extends SCViewModel {
    /**
     * 关注数
     */
    public int followNum;
    /**
     * 粉丝数
     */
    public int fansNum;
    /**
     * 文章数
     */
    public int trendNum;
    /**
     * 我的收藏数
     */
    public int collectNum;
    /**
     * 图片标签数
     */
    public int tagNum;

    @Override
    public String toString() {
        // Prints each count as name=value inside one bracketed line, for example "MyTotalViewModel
        // [followNum=0, ...]".
        return "MyTotalViewModel [followNum=" + followNum + ", fansNum=" + fansNum + ", trendNum=" + trendNum
                + ", collectNum=" + collectNum + ", tagNum=" + tagNum + "]";
    }

}
