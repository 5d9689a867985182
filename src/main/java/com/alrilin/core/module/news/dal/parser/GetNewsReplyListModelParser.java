/*
 * Parses a reply-list response. The common fields come from defualtPaser, and the data object goes
 * to NewsReplyListModelParser. NewsService.getNewsReplyList uses this parser.
 */
package com.alrilin.core.module.news.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.news.model.GetNewsReplyListModel;

import org.json.JSONObject;

public class GetNewsReplyListModelParser extends BaseParser<GetNewsReplyListModel> {
    @Override
    public GetNewsReplyListModel parser(JSONObject json) throws Exception {
        GetNewsReplyListModel mode = new GetNewsReplyListModel();
        this.defualtPaser(mode, json);

        mode.data = new NewsReplyListModelParser().paser(json.optJSONObject("data"));

        return mode;
    }
}
