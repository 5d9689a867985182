/*
 * Turns the recommendation data object into a GuestRecommendModel, handing the news and trend
 * arrays to the parsers of their own modules.
 */
package com.alrilin.core.module.client.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.client.model.GuestRecommendModel;
import com.alrilin.core.module.news.dal.parser.NewsModelParser;
import com.alrilin.core.module.trend.dal.parser.TrendModelParser;

import org.json.JSONObject;

/**
 * 推荐的最新话题和热点新闻
 */

public class GuestRecommendParser extends BaseParser<GuestRecommendModel> {
    @Override
    public GuestRecommendModel parser(JSONObject jsonObject) throws Exception {
        GuestRecommendModel data = new GuestRecommendModel();
        // optJSONArray gives null when the key is missing or not an array, and that null goes
        // straight to the list parser.
        data.newsList = new NewsModelParser().parser(jsonObject.optJSONArray("newsList"));
        data.trendList = new TrendModelParser().parser(jsonObject.optJSONArray("trendList"));
        return data;
    }
}
