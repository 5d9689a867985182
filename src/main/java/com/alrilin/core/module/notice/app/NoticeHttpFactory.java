/*
 * Holds the relative request paths for the notice module. Each path is built from one shared
 * prefix.
 */
package com.alrilin.core.module.notice.app;

import com.alrilin.core.app.SCHttpFactory;

/**
 * 消息模块的Http
 */
public abstract class NoticeHttpFactory extends SCHttpFactory {

    /**
     * Every path below appends to this prefix; for example, "list" gives "notice/list".
     */
    public static final String BASE_NEWS_URL = "notice/";

    public static final String REQ_URL_GET_NOTICE_LIST = BASE_NEWS_URL + "list";

    /**
     * 我的粉丝
     */
    public static final String REQ_URL_GET_NOTICE_FANS = BASE_NEWS_URL + "fans";

    /**
     * 官方通知
     */
    public static final String REQ_URL_GET_NOTICE_OFFICIALS = BASE_NEWS_URL + "officials";

    public static final String REQ_URL_GET_NOTICE_TREND_FAV = BASE_NEWS_URL + "trendsFav";

    public static final String REQ_URL_GET_NOTICE_TREND_REPLY = BASE_NEWS_URL + "trendsReply";


}
