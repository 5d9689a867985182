/*
 * Event holding the title, message text and extras string of a received custom push message.
 */
package com.alrilin.core.module.notice.bll.event;

import com.alrilin.core.common.bll.event.SCEvent;

/**
 * 推送消息接收回调事件
 */
public class PushCustomMessageEvent extends SCEvent {
    public String message;  //消息内容
    public String extras;   //扩展部分
    public String title;//标题
}
