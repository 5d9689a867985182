/*
 * Navigation callbacks that move the UI to notice-related screens: fans, trend replies, trend
 * likes, login, or a system push target.
 */
package com.alrilin.core.module.notice.bll.callbacks;

/**
 * 跳转界面
 */
public interface ChangeUICallback {

    void onGoFansList();

    void onGoTrendReplyList();

    void onGoTrendZanList();

    void onGoLogin();

    /**
     * The id picks which news item to open; the user and trend methods below take an id the same
     * way.
     */
    void onGoSystemNews(int id);

    void onGoSystemUser(int id);

    void onGoSystemTrend(int id);

    void onGoSystemWeb(String url);
}
