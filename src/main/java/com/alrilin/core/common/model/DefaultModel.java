/*
 * Holds one parsed server reply: its payload as data, plus the message, status code and notice
 * list.
 */
package com.alrilin.core.common.model;

import com.alrilin.core.module.notice.model.NoticeListModel;

/**
 * 服务器返回的json中data下面有其他字段就使用这个对象<br>
 */
public class DefaultModel<T> {
	public T data;
	public String msg;
	public int status;
	public NoticeListModel notice;
}
