/*
 * Maps a user home-page reply to PageModel by combining nested parsers: total goes through
 * MyTotalModelParser, the trends array through TrendModelParser, and userInfo through
 * UsersModelParser. isFollow is read as an int, defaulting to 0, and lastId as a string.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.trend.dal.parser.TrendModelParser;
import com.alrilin.core.module.user.model.PageModel;

import org.json.JSONObject;

/**
 * Description:获取用户主页信息
 */
public class PageModelParser extends BaseParser<PageModel> {
    public PageModel parser(JSONObject json) throws Exception {
        PageModel info = new PageModel();
        info.isFollow = json.optInt("isFollow");
        info.lastId = json.optString("lastId");
        info.total = new MyTotalModelParser().paser(json.optJSONObject("total"));
        info.trends = new TrendModelParser().parser(json.optJSONArray("trends"));
        info.userInfo = new UsersModelParser().paser(json.optJSONObject("userInfo"));
        return info;
    }
}
