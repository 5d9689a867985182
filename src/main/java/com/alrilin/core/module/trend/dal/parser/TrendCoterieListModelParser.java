/*
 * Turns the "data" object passed from GetTrendListParser into a TrendCoterieListModel. Each
 * element of its list array goes through TrendCoterieModelParser, and lastId is kept as text.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.trend.model.TrendCoterieListModel;

import org.json.JSONObject;

public class TrendCoterieListModelParser extends BaseParser<TrendCoterieListModel> {

    @Override
    public TrendCoterieListModel parser(JSONObject json) throws Exception {
        TrendCoterieListModel trendCoterieListModel = new TrendCoterieListModel();
        trendCoterieListModel.lastId = json.optString("lastId");
        trendCoterieListModel.list = new TrendCoterieModelParser().parser(json.optJSONArray("list"));

        return trendCoterieListModel;
    }
}
