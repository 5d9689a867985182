/*
 * Parses one official notice object field by field with the opt* getters, so missing keys become
 * "" for strings and 0 for numbers instead of throwing; the nested userInfo object goes to
 * UsersModelParser.paser.
 */
package com.alrilin.core.module.notice.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.notice.model.NoticeOfficialsModel;
import com.alrilin.core.module.user.dal.parser.UsersModelParser;

import org.json.JSONObject;

public class NoticeOfficialsModelParser extends BaseParser<NoticeOfficialsModel> {
    @Override
    public NoticeOfficialsModel parser(JSONObject json) throws Exception {
        NoticeOfficialsModel noticeOfficialsModel = new NoticeOfficialsModel();
        noticeOfficialsModel.content = json.optString("content");
        noticeOfficialsModel.cover = json.optString("cover");
        noticeOfficialsModel.formatTime = json.optString("formatTime");
        // height is read as a double with a default of 0 and narrowed to float; for example, 320.5
        // stays 320.5, and a missing key gives 0.0.
        noticeOfficialsModel.height = (float) json.optDouble("height", 0);
        noticeOfficialsModel.isRead = json.optInt("isRead");
        noticeOfficialsModel.officialDetailId = json.optInt("officialDetailId");
        noticeOfficialsModel.type = json.optInt("type");
        noticeOfficialsModel.unionId = json.optString("unionId");
        noticeOfficialsModel.userInfo = new UsersModelParser().paser(json.optJSONObject("userInfo"));


        return noticeOfficialsModel;
    }
}
