/*
 * Four public counters that stay 0 until assigned: fans, official notices, trend likes and trend
 * replies.
 */
package com.alrilin.core.module.notice.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

/**
 * 通知数量
 */
public class NoticeListViewModel extends SCViewModel {
    public int fansNum;
    public int officialNum;
    public int trendsFavNum;
    public int trendsReplyNum;
}
