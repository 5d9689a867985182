/*
 * Maps one reply JSON object onto a TrendReplyModel for the detail view. It reads text fields and
 * ids with org.json defaults and parses the author through UsersModelParser.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.trend.model.TrendReplyModel;
import com.alrilin.core.module.user.dal.parser.UsersModelParser;

import org.json.JSONObject;

public class TrendReplyModelParser extends BaseParser<TrendReplyModel> {

    @Override
    public TrendReplyModel parser(JSONObject json) throws Exception {
        TrendReplyModel trendReplyModel = new TrendReplyModel();
        trendReplyModel.content = json.optString("content");
        trendReplyModel.formatTime = json.optString("formatTime");
        // Both ids fall back to 0 when absent, so a 0 cannot be told apart from a missing id.
        trendReplyModel.trendId = json.optInt("trendId");
        trendReplyModel.trendReplyId = json.optInt("trendReplyId");
        trendReplyModel.prefix = json.optString("prefix");
        trendReplyModel.userInfo = new UsersModelParser().paser(json.optJSONObject("userInfo"));

        return trendReplyModel;
    }
}
