/*
 * Reads one news category, its numeric id and its name, from a JSON object. A missing key gives 0
 * or empty text instead of an error.
 */
package com.alrilin.core.module.news.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.news.model.NewsTitleModel;

import org.json.JSONObject;

public class NewsTitleModelParser extends BaseParser<NewsTitleModel> {
    @Override
    public NewsTitleModel parser(JSONObject json) throws Exception {
        NewsTitleModel model = new NewsTitleModel();
        model.newsTitleId = json.optInt("newsTitleId");
        model.newsTitleName = json.optString("newsTitleName");

        return model;
    }    
}
