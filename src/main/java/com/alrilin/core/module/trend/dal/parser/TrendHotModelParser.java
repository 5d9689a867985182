/*
 * Assembles the hot-trend overview from two arrays and a count. Categories go through
 * TrendHotCategoryModelParser and star users through RecommendUserModelParser.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.trend.model.TrendHotModel;

import org.json.JSONObject;

public class TrendHotModelParser extends BaseParser<TrendHotModel> {
    @Override
    public TrendHotModel parser(JSONObject json) throws Exception {
        TrendHotModel trendHotModel = new TrendHotModel();
        trendHotModel.categoryList = new TrendHotCategoryModelParser().parser(json.optJSONArray("categoryList"));
        trendHotModel.superStarList = new RecommendUserModelParser().parser(json.optJSONArray("superStarList"));
        // Read separately from the array, so nothing ties it to the number of parsed entries; it
        // is 0 when absent.
        trendHotModel.superStarCount = json.optInt("superStarCount");
        return trendHotModel;
    }
}
