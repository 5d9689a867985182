/*
 * Reads six integer counters from a JSON object into a MyTotalModel, one key per field.
 */
package com.alrilin.core.module.my.bll.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.my.model.MyTotalModel;

import org.json.JSONObject;

public class MyTotalModelParser extends BaseParser<MyTotalModel> {
    @Override
    public MyTotalModel parser(JSONObject jsonObject) throws Exception {
        MyTotalModel myTotalModel = new MyTotalModel();
        // optInt gives 0 for a missing or unparsable key and converts numeric strings, so
        // {"trendsNum":"7"} yields 7 and an absent key yields 0.
        myTotalModel.trendsNum = jsonObject.optInt("trendsNum");
        myTotalModel.collectNum = jsonObject.optInt("collectNum");
        myTotalModel.fansNum = jsonObject.optInt("fansNum");
        myTotalModel.favNum = jsonObject.optInt("favNum");
        myTotalModel.followNum = jsonObject.optInt("followNum");
        myTotalModel.tagNum = jsonObject.optInt("tagNum");
        return myTotalModel;
    }
}
