/*
 * Holds one news item, a list of replies and an int collect flag.
 */
package com.alrilin.core.module.news.model;

import java.util.List;

public class NewsBodyModel {
    public NewsModel newsBody;
    public List<NewsReplyModel> newsLightReplyList;
    public int isCollect;
}
