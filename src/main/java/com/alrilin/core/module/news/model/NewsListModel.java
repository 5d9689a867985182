/*
 * Holds a list of news items together with a string lastId.
 */
package com.alrilin.core.module.news.model;

import java.util.List;

public class NewsListModel {
    public String lastId;
    public List<NewsModel> newsList;
}
