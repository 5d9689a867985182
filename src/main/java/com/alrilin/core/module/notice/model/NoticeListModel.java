/*
 * Holds the four unread notice counts that make up the message summary.
 */
package com.alrilin.core.module.notice.model;

/**
 * 消息类型model
 */
public class NoticeListModel {
    /**
     * 官方通知数量
     */
    public int officialNum;
    /**
     * 新增粉丝数量
     */
    public int fansNum;
    /**
     * 评论我的数量
     */
    public int trendsReplyNum;
    /**
     * 喜欢我的数量
     */
    public int trendsFavNum;

    @Override
    public String toString() {
        // num is not stored; it is the sum of the four counts worked out here, e.g. 1+2+0+3 prints
        // num=6.
        return "NoticeListModel [officialNum=" + officialNum + ", fansNum=" + fansNum + ", trendsReplyNum="
                + trendsReplyNum + ", trendsFavNum=" + trendsFavNum+",num="+(officialNum+fansNum+trendsReplyNum+trendsFavNum) + "]";
    }

}
