/*
 * Reads the data object of a news-body response. The article goes through NewsModelParser, the
 * newsLightReplyList array through NewsReplyModelParser's list form, and isCollect is read as a
 * number.
 */
package com.alrilin.core.module.news.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.news.model.NewsBodyModel;

import org.json.JSONObject;

public class NewsBodyModelParser extends BaseParser<NewsBodyModel> {
    @Override
    public NewsBodyModel parser(JSONObject json) throws Exception {
        NewsBodyModel model = new NewsBodyModel();
        
        model.newsBody = new NewsModelParser().paser(json.optJSONObject("newsBody"));
        model.newsLightReplyList = new NewsReplyModelParser().parser(json.optJSONArray("newsLightReplyList"));
        // optInt gives 0 when isCollect is missing or is not a number.
        model.isCollect = json.optInt("isCollect");

        return model;
    }    
}
