/*
 * Event carrying the converted notice counters together with an int count, both set by whoever
 * posts it.
 */
package com.alrilin.core.module.notice.bll.event;

import com.alrilin.core.common.bll.event.SCEvent;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeListViewModel;

public class GetNoticeListEvent extends SCEvent {

    public NoticeListViewModel noticeListViewModel;
    public int count;
}
