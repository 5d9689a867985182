/*
 * Parses the full news-body response. defualtPaser fills the shared fields on the model, then the
 * data object is handed to NewsBodyModelParser's paser; optJSONObject gives null if data is
 * missing.
 */
package com.alrilin.core.module.news.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.news.model.GetNewsBodyModel;

import org.json.JSONObject;

public class GetNewsBodyModelParser extends BaseParser<GetNewsBodyModel> {
    @Override
    public GetNewsBodyModel parser(JSONObject json) throws Exception {
        GetNewsBodyModel model = new GetNewsBodyModel();
        this.defualtPaser(model, json);

        model.data = new NewsBodyModelParser().paser(json.optJSONObject("data"));

        return model;
    }
}
