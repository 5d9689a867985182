/*
 * Maps one favourite entry to FavModel: formatTime and the trendFavId int are read directly, and
 * the trendInfo object is passed to the paser method of TrendModelParser.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.trend.dal.parser.TrendModelParser;
import com.alrilin.core.module.user.model.FavModel;

import org.json.JSONObject;

/**
 * Description: 用户收藏列表 解析数据
 */
public class FavModelParser extends BaseParser<FavModel> {
    public FavModel parser(JSONObject json) throws Exception {
        FavModel info = new FavModel();
        info.formatTime = json.optString("formatTime");
        info.trendFavId = json.optInt("trendFavId");
        info.trendInfo = new TrendModelParser().paser(json.optJSONObject("trendInfo"));
        return info;
    }
}
