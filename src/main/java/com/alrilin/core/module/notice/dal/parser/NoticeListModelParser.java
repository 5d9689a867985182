/*
 * Reads the four notice counters from the response JSON into a NoticeListModel. optInt gives 0 for
 * any key that is missing or not numeric, so an absent counter reads as zero instead of raising an
 * error.
 */
package com.alrilin.core.module.notice.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.notice.model.NoticeListModel;

import org.json.JSONObject;

public class NoticeListModelParser extends BaseParser<NoticeListModel> {
    @Override
    public NoticeListModel parser(JSONObject json) throws Exception {
        NoticeListModel noticeListModel = new NoticeListModel();
        noticeListModel.fansNum = json.optInt("fansNum");
        noticeListModel.officialNum = json.optInt("officialNum");
        noticeListModel.trendsFavNum = json.optInt("trendsFavNum");
        noticeListModel.trendsReplyNum = json.optInt("trendsReplyNum");

        return noticeListModel;
    }
}
