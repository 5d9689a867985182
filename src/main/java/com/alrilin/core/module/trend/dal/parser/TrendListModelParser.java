/*
 * Reads a general trend page into TrendListModel with the same shape as the hot list: a text
 * lastId plus list elements parsed by TrendModelParser.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.trend.model.TrendListModel;

import org.json.JSONObject;

public class TrendListModelParser extends BaseParser<TrendListModel> {

    @Override
    public TrendListModel parser(JSONObject json) throws Exception {
        TrendListModel trendListModel = new TrendListModel();
        trendListModel.lastId = json.optString("lastId");
        trendListModel.list = new TrendModelParser().parser(json.optJSONArray("list"));

        return trendListModel;
    }
}
