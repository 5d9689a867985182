/*
 * Parses a page of trend notices into NoticeTrendsReplyModel. lastId becomes the next-page cursor,
 * and each list entry goes through NoticeTrendsModelParser's inherited array overload;
 * NoticeService uses this parser for both the reply and the like endpoints.
 */
package com.alrilin.core.module.notice.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.notice.model.NoticeTrendsReplyModel;

import org.json.JSONObject;

public class NoticeTrendsReplyModelParser extends BaseParser<NoticeTrendsReplyModel> {
    @Override
    public NoticeTrendsReplyModel parser(JSONObject json) throws Exception {
        NoticeTrendsReplyModel noticeTrendsReplyModel = new NoticeTrendsReplyModel();
        noticeTrendsReplyModel.lastId = json.optString("lastId");
        noticeTrendsReplyModel.list = new NoticeTrendsModelParser().parser(json.optJSONArray("list"));
        return noticeTrendsReplyModel;
    }
}
