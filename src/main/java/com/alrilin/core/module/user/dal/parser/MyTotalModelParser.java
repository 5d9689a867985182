/*
 * Maps the counters object to MyTotalModel with optInt, so a missing counter reads as 0. The
 * trendNum field is filled from the key trendsNum, not trendNum, and renaming only one side breaks
 * that count.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.user.model.MyTotalModel;

import org.json.JSONObject;

/**
 * Description: 我的页面统计数字
 */
public class MyTotalModelParser extends BaseParser<MyTotalModel> {
    public MyTotalModel parser(JSONObject json) throws Exception {
        MyTotalModel info = new MyTotalModel();
        info.collectNum = json.optInt("collectNum");
        info.fansNum = json.optInt("fansNum");
        info.followNum = json.optInt("followNum");
        info.trendNum = json.optInt("trendsNum");
        info.tagNum = json.optInt("tagNum");
        return info;
    }
}
