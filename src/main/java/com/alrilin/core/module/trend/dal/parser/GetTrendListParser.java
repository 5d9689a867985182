/*
 * Builds the response wrapper for a coterie trend list: the shared base step fills the wrapper
 * from the whole JSON, then the "data" object is handed to TrendCoterieListModelParser.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.module.trend.model.TrendCoterieListModel;

import org.json.JSONObject;

public class GetTrendListParser extends BaseParser<DefaultModel<TrendCoterieListModel>> {

    @Override
    public DefaultModel<TrendCoterieListModel> parser(JSONObject json) throws Exception {
        DefaultModel<TrendCoterieListModel> defaultModel = new DefaultModel<>();
        // Runs before data is assigned, so the value set on the next line is the one the wrapper
        // keeps.
        defualtPaser(defaultModel, json);
        defaultModel.data = new TrendCoterieListModelParser().paser(json.optJSONObject("data"));
        return defaultModel;
    }
}
