/*
 * Reads one page of the news list from the data object. lastId is read as text, and the newsList
 * array is parsed item by item through NewsModelParser.
 */
package com.alrilin.core.module.news.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.news.model.NewsListModel;

import org.json.JSONObject;

public class NewsListModelParser extends BaseParser<NewsListModel> {
    @Override
    public NewsListModel parser(JSONObject json) throws Exception {
        NewsListModel model = new NewsListModel();
     
        model.lastId = json.optString("lastId");
        model.newsList = new NewsModelParser().parser(json.optJSONArray("newsList")); 

        return model;
    }    
}
