/*
 * Holds the recommended news and trend lists that GuestRecommendParser fills from "newsList" and
 * "trendList".
 */
package com.alrilin.core.module.client.model;

import com.alrilin.core.module.news.model.NewsModel;
import com.alrilin.core.module.trend.model.TrendModel;

import java.util.List;

/**
 * 推荐的最新话题和热点新闻
 */

public class GuestRecommendModel {

    public List<NewsModel> newsList;
    public List<TrendModel> trendList;
}
