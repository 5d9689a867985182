/*
 * Builds a GetQiNiuTokenModel from a response object: defualtPaser is applied to the model first,
 * then QiNiuModelParser reads the token and domain from "data".
 */
package com.alrilin.core.module.client.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.client.model.GetQiNiuTokenModel;

import org.json.JSONObject;

/**
 * 获取七牛token
 */

public class GetQiNiuTokenModelParser extends BaseParser<GetQiNiuTokenModel> {
    @Override
    public GetQiNiuTokenModel parser(JSONObject jsonObject) throws Exception {
        GetQiNiuTokenModel model = new GetQiNiuTokenModel();
        defualtPaser(model, jsonObject);
        model.data = new QiNiuModelParser().paser(jsonObject.optJSONObject("data"));
        return model;
    }
}
