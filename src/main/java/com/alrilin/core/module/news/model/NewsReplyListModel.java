/*
 * Holds a list of replies, a page number that starts at 1, and a lastId string.
 */
package com.alrilin.core.module.news.model;

import java.util.List;

public class NewsReplyListModel {
    public List<NewsReplyModel> list;
    public int page = 1;
    public String lastId;
}
