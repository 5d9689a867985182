/*
 * Data holder for a notification's extras, which JPushReceiver builds with PushExtraModelParser.
 */
package com.alrilin.core.module.notice.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

/**
 * 推送扩展字段
 */
public class PushExtraViewModel extends SCViewModel {
    public int tp;  //推送类型
    public int k;   //系统消息的跳转类型
    public int u;   //接收用户id
    public String v;    //跳转参数
}
