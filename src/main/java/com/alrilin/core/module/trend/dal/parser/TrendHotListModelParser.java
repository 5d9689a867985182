/*
 * Reads a page of hot trends into TrendHotListModel: lastId as text, and each element of the list
 * array through TrendModelParser, the same element parser TrendListModelParser uses.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.trend.model.TrendHotListModel;

import org.json.JSONObject;

public class TrendHotListModelParser extends BaseParser<TrendHotListModel> {

    @Override
    public TrendHotListModel parser(JSONObject json) throws Exception {
        TrendHotListModel trendHotListModel = new TrendHotListModel();
        trendHotListModel.lastId = json.optString("lastId");
        trendHotListModel.list = new TrendModelParser().parser(json.optJSONArray("list"));

        return trendHotListModel;
    }
}
