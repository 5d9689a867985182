/*
 * Holds one page of trend notices and the lastId string returned with them.
 */
package com.alrilin.core.module.notice.model;

import java.util.List;

/**
 * 我的评论
 */
public class NoticeTrendsReplyModel {

    public String lastId;
    public List<NoticeTrendsModel> list;
}
