/*
 * Parses one trend notice. Scalar fields and the user come straight from the JSON, while the
 * embedded post is parsed by TrendModelParser only when it is present. The resulting model is what
 * NoticeTrendsModelConverter maps for display.
 */
package com.alrilin.core.module.notice.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.notice.model.NoticeTrendsModel;
import com.alrilin.core.module.trend.dal.parser.TrendModelParser;
import com.alrilin.core.module.user.dal.parser.UsersModelParser;

import org.json.JSONObject;

public class NoticeTrendsModelParser extends BaseParser<NoticeTrendsModel> {
    @Override
    public NoticeTrendsModel parser(JSONObject json) throws Exception {
        NoticeTrendsModel model = new NoticeTrendsModel();
        model.content = json.optString("content");
        model.formatTime = json.optString("formatTime");
        model.isDel = json.optInt("isDel");
        model.noticeTrendsId = json.optInt("noticeTrendsId");
        model.trendsId = json.optInt("trendsId");
        model.trendsReplyId = json.optInt("trendsReplyId");
        model.userInfo = new UsersModelParser().paser(json.optJSONObject("userInfo"));
        // trendsDetail is parsed only when it is a JSON object with at least one key; for a
        // missing value or {}, the field keeps its default and no TrendModelParser call is made.
        if (json.optJSONObject("trendsDetail")!=null&&json.optJSONObject("trendsDetail").length()>0) {
            model.trendsDetail = new TrendModelParser().parser(json.optJSONObject("trendsDetail"));
        }
        return model;
    }
}
