/*
 * Converts one trend JSON object into a TrendModel and serves as the element parser for the plain,
 * hot, detail and coterie views. Counters and flags come straight from optInt, while the author
 * and images go to their own module parsers.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.pictureviewer.dal.parser.ImagesModelParser;
import com.alrilin.core.module.trend.model.TrendModel;
import com.alrilin.core.module.user.dal.parser.UsersModelParser;

import org.json.JSONObject;

public class TrendModelParser extends BaseParser<TrendModel> {

    @Override
    public TrendModel parser(JSONObject json) throws Exception {
        TrendModel trendModel = new TrendModel();
        trendModel.trendId = json.optInt("trendId");
        trendModel.content = json.optString("content");
        trendModel.fav = json.optInt("fav");
        trendModel.isFav = json.optInt("isFav");
        // A missing or non-numeric reply value becomes 0, the same as a trend with no replies.
        trendModel.reply = json.optInt("reply");
        trendModel.formatTime = json.optString("formatTime");
        trendModel.userInfo = new UsersModelParser().paser(json.optJSONObject("userInfo"));
        trendModel.images = new ImagesModelParser().parser(json.optJSONArray("images"));

        return trendModel;
    }
}
