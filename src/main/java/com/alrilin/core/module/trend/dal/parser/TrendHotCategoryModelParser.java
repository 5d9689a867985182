/*
 * Maps one hot-category JSON object onto a TrendHotCategoryModel. It reads the scalar fields with
 * org.json defaults for missing keys and passes the images array to ImagesModelParser.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.pictureviewer.dal.parser.ImagesModelParser;
import com.alrilin.core.module.trend.model.TrendHotCategoryModel;

import org.json.JSONObject;

public class TrendHotCategoryModelParser extends BaseParser<TrendHotCategoryModel> {
    @Override
    public TrendHotCategoryModel parser(JSONObject json) throws Exception {
        TrendHotCategoryModel trendHotCategoryModel = new TrendHotCategoryModel();
        trendHotCategoryModel.trendHotCategoryId = json.optInt("trendHotCategoryId");
        trendHotCategoryModel.title = json.optString("title");
        trendHotCategoryModel.orderBy = json.optInt("orderBy");
        trendHotCategoryModel.formatTime = json.optString("formatTime");
        trendHotCategoryModel.images = new ImagesModelParser().parser(json.optJSONArray("images"));
        // Unlike the recommended-user height, this is read with optInt, so a JSON value of 312.7
        // becomes 312 and a missing key gives 0.
        trendHotCategoryModel.height = json.optInt("height");
        trendHotCategoryModel.imageNum = json.optInt("imageNum");

        return trendHotCategoryModel;
    }
}
