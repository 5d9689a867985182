/*
 * Reads a page of replies from the data object. lastId is read as text, and the list array is
 * parsed item by item with one NewsReplyModelParser instance. NewsReplyListModelConverter later
 * copies list into listData.
 */
package com.alrilin.core.module.news.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.news.model.NewsReplyListModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsReplyListModelParser extends BaseParser<NewsReplyListModel> {
    @Override
    public NewsReplyListModel parser(JSONObject json) throws Exception {
        NewsReplyListModel model = new NewsReplyListModel();

        model.lastId = json.optString("lastId");
        
        JSONArray newsReplyListArr = json.optJSONArray("list");
        NewsReplyModelParser parser = new NewsReplyModelParser();
        model.list = parser.parser(newsReplyListArr);

        return model;
    }
}
