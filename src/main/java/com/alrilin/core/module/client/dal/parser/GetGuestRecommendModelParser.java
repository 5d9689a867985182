/*
 * Builds a GetGuestRecommendModel from a response object: defualtPaser is applied to the model
 * first, then GuestRecommendParser turns the "data" object into the recommended lists.
 */
package com.alrilin.core.module.client.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.client.model.GetGuestRecommendModel;

import org.json.JSONObject;

/**
 * 客户端获取推荐的新闻和话题
 */

public class GetGuestRecommendModelParser extends BaseParser<GetGuestRecommendModel> {

    @Override
    public GetGuestRecommendModel parser(JSONObject jsonObject) throws Exception {

        GetGuestRecommendModel model = new GetGuestRecommendModel();
        defualtPaser(model, jsonObject);
        // optJSONObject yields null when "data" is missing or not an object, and that value is
        // passed to paser as is.
        model.data = new GuestRecommendParser().paser(jsonObject.optJSONObject("data"));
        return model;
    }

}
