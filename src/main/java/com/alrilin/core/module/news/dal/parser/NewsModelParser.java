/*
 * Reads one news item from a JSON object. It uses org.json's opt getters, so a missing key yields
 * a default (0 for numbers, empty text for strings) instead of throwing.
 */
package com.alrilin.core.module.news.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.news.model.NewsModel;
import com.alrilin.core.module.pictureviewer.dal.parser.ImagesModelParser;

import org.json.JSONObject;

public class NewsModelParser extends BaseParser<NewsModel> {

    @Override
    public NewsModel parser(JSONObject json) throws Exception {
        NewsModel model = new NewsModel();
        model.newsId = json.optInt("newsId");
        model.title = json.optString("title");
        model.formatTime = json.optString("formatTime");
        model.desc = json.optString("desc");
        model.readCount = json.optInt("readCount");
        model.replyCount = json.optInt("replyCount");
        model.type = json.optInt("type");
        model.cate = json.optString("cate");
        model.source = json.optString("source");
        model.content = json.optString("content");
        // images is the one nested value; the array, null if absent, goes to ImagesModelParser's
        // list form.
        model.images = new ImagesModelParser().parser(json.optJSONArray("images"));
        return model;
    }
}
