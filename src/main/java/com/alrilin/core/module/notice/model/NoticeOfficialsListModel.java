/*
 * Holds one page of official notices and the lastId string returned with it.
 */
package com.alrilin.core.module.notice.model;

import java.util.List;

/**
 * 官方通知列表Model
 */
public class NoticeOfficialsListModel {
    public String lastId;
    public List<NoticeOfficialsModel> list;
}
