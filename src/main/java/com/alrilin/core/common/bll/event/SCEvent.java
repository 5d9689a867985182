package com.alrilin.core.common.bll.event;

/**
 * Description : 事件基类
 * PackageName : com.alrilin.core.common.bll.event
 */
public class SCEvent {
}
