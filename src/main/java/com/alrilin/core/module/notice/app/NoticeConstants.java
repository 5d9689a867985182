package com.alrilin.core.module.notice.app;

/**
 * Values repeat across groups. For example, 0 is a system notice, the likes list, a system push
 * and a news jump. A constant only means something alongside the request or push field it goes
 * with.
 */
public class NoticeConstants {

    /** 获取消息列表 系统消息  */
    public static final int TYPE_NOTICE_SYSTEM = 0;

    /** 获取消息列表 普通消息  */
    public static final int TYPE_NOTICE_NORMAL = 1;

    /** 获取赞列表   */
    public static final int TYPE_FAVS = 0;

    /** 获取收藏列表   */
    public static final int TYPE_COLLECT = 1;

    /** 获取赞列表   */
    public static final int TYPE_TREND_FAV = 0;

    /** 获取评论列表   */
    public static final int TYPE_TREND_REPLY = 1;

    /** 系统推送   */
    public static final int PUSH_TP_SYSTEM = 0;

    /** 通知，我被几人关注   */
    public static final int PUSH_TP_FANS = 1;

    /** 通知，我的帖子被评论了   */
    public static final int PUSH_TP_TREND_REPLY = 2;

    /** 通知，我的帖子被赞了   */
    public static final int PUSH_TP_TREND_FAV = 3;

    /** 系统推送  跳到新闻   */
    public static final int PUSH_K_NEWS = 0;

    /** 系统推送  跳到话题   */
    public static final int PUSH_K_TREND = 1;

    /** 系统推送  跳到用户   */
    public static final int PUSH_K_USER = 2;

    /** 系统推送  跳到html5页面   */
    public static final int PUSH_K_URL = 3;
}
