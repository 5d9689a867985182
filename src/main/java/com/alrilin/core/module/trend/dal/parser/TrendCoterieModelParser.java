/*
 * Converts one coterie entry into a TrendCoterieModel, filling id, type, time and author before
 * checking for the nested trend. An entry without that trend yields null instead of a half-filled
 * model, and a trend that is present is parsed by TrendModelParser.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.trend.model.TrendCoterieModel;
import com.alrilin.core.module.user.dal.parser.UsersModelParser;

import org.json.JSONObject;

public class TrendCoterieModelParser extends BaseParser<TrendCoterieModel> {

    @Override
    public TrendCoterieModel parser(JSONObject json) throws Exception {
        TrendCoterieModel trendCoterieModel = new TrendCoterieModel();
        trendCoterieModel.coterieId = json.optInt("coterieId");
        trendCoterieModel.type = json.optInt("type");
        trendCoterieModel.formatTime = json.optString("formatTime");
        // Done before the trends check, so this work is discarded whenever the method returns
        // null.
        trendCoterieModel.userInfo = new UsersModelParser().paser(json.optJSONObject("userInfo"));
        JSONObject trendsJson = json.optJSONObject("trends");
        if (trendsJson == null) {
            // An entry without its trend cannot be shown; the list converter skips the null.
            return null;
        }
        trendCoterieModel.trends = new TrendModelParser().parser(trendsJson);

        return trendCoterieModel;
    }
}
