/*
 * Defines relative request paths for the news endpoints, each built by adding a suffix to
 * BASE_NEWS_URL.
 */
package com.alrilin.core.module.news.app;

import com.alrilin.core.app.SCHttpFactory;

/**
 * 新帖子接口请求
 * 
 */
public abstract class NewsHttpFactory extends SCHttpFactory {

    /**
     * Every path below is built from this prefix, so changing it moves all of them.
     */
    public final static String BASE_NEWS_URL = "news/";

    // 新帖子首页列表
    public final static String REQ_URL_GET_NEWS_NEWSLIST    = BASE_NEWS_URL + "list";
    
    // 新帖子分享接口
    public final static String REQ_URL_NEWS_NEWSBODY = BASE_NEWS_URL + "share?newsId=";

    //帖子详情
    public final static String REQ_URL_GET_NEWS_NEWSBODY    = BASE_NEWS_URL + "body";

    //业务点赞
    public final static String REQ_URL_POST_NEWS_ADDNEWSREPLYLIGHT    = BASE_NEWS_URL + "addReplyLight";

    //帖子评论列表
    public final static String REQ_URL_GET_NEWS_NEWSREPLYLIST    = BASE_NEWS_URL + "replyList";

    //帖子评论
    public final static String REQ_URL_POST_NEWS_ADDNEWSREPLY    = BASE_NEWS_URL + "addReply";

}
