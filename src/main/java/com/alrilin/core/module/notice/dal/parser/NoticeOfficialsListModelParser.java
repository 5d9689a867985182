/*
 * Parses one page of official notices. lastId is read as a string cursor, which is empty when the
 * key is absent. The list array is handed to NoticeOfficialsModelParser's inherited array overload
 * to build the items.
 */
package com.alrilin.core.module.notice.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.notice.model.NoticeOfficialsListModel;

import org.json.JSONObject;

public class NoticeOfficialsListModelParser extends BaseParser<NoticeOfficialsListModel> {
    @Override
    public NoticeOfficialsListModel parser(JSONObject json) throws Exception {
        NoticeOfficialsListModel noticeOfficialsListModel = new NoticeOfficialsListModel();
        noticeOfficialsListModel.lastId = json.optString("lastId");
        noticeOfficialsListModel.list = new NoticeOfficialsModelParser().parser(json.optJSONArray("list"));
        return noticeOfficialsListModel;
    }
}
