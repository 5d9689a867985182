/*
 * Reads client start-up settings: the "newsTitle" array goes to NewsTitleModelParser, and three
 * URLs are copied as strings.
 */
package com.alrilin.core.module.client.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.client.model.InitModel;
import com.alrilin.core.module.news.dal.parser.NewsTitleModelParser;

import org.json.JSONObject;

public class InitModelParser extends BaseParser<InitModel> {

    @Override
    public InitModel parser(JSONObject jsonObject) throws Exception {

        InitModel model = new InitModel();
        model.newsTitle = new NewsTitleModelParser().parser(jsonObject.optJSONArray("newsTitle"));
        // optString returns an empty string, not null, for an absent key, so the three URL fields
        // are never null after parsing.
        model.newsTemplateUrl = jsonObject.optString("newsTemplateUrl");
        model.newsReplyUrl = jsonObject.optString("newsReplyUrl");
        model.privacyUrl = jsonObject.optString("privacyUrl");
        return model;
    }
}
