package com.alrilin.core.module.notice.bll.event;

import com.alrilin.core.common.bll.event.SCEvent;

/**
 * 推送初始化
 */
public class PushInitEvent extends SCEvent {
}
