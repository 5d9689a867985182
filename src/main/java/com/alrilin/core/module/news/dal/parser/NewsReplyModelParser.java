/*
 * Reads one reply: its id, time and text come from the object itself, and its author comes from
 * the nested userInfo object through UsersModelParser.
 */
package com.alrilin.core.module.news.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.news.model.NewsReplyModel;
import com.alrilin.core.module.user.dal.parser.UsersModelParser;

import org.json.JSONObject;

public class NewsReplyModelParser extends BaseParser<NewsReplyModel> {
    @Override
    public NewsReplyModel parser(JSONObject json) throws Exception {
        NewsReplyModel model = new NewsReplyModel();

        // A missing newsReplyId reads as 0, which cannot be told apart from a real id of 0.
        model.newsReplyId = json.optInt("newsReplyId");
      
        model.formatTime = json.optString("formatTime");
        model.content = json.optString("content");

        UsersModelParser parser = new UsersModelParser();
        model.userInfo = parser.paser(json.optJSONObject("userInfo"));

        return model;
    }
}
