/*
 * Builds the detail view of one trend: the trend itself through TrendModelParser, its reply array
 * through TrendReplyModelParser, and the lastId text stored alongside the replies.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.trend.model.TrendDetailModel;

import org.json.JSONObject;

public class TrendDetailModelParser extends BaseParser<TrendDetailModel> {

    @Override
    public TrendDetailModel parser(JSONObject json) throws Exception {
        TrendDetailModel detailModel = new TrendDetailModel();
        detailModel.detail = new TrendModelParser().paser(json.optJSONObject("detail"));
        detailModel.lastId = json.optString("lastId");
        detailModel.replyList = new TrendReplyModelParser().parser(json.optJSONArray("replyList"));
        return detailModel;
    }
}
