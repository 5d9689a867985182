/*
 * Builds a MyModel from a JSON object. Status is read directly, and the userInfo, total and
 * unionList entries are handed to their own parsers.
 */
package com.alrilin.core.module.my.bll.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.my.model.MyModel;
import com.alrilin.core.module.user.dal.parser.UsersModelParser;

import org.json.JSONObject;

public class MyModelParser extends BaseParser<MyModel> {
    @Override
    public MyModel parser(JSONObject jsonObject) throws Exception {
        MyModel mMyModel = new MyModel();
        UsersModelParser usersModelParser = new UsersModelParser();
        // optJSONObject yields null when the key is missing or is not an object, and that null
        // goes to the nested parser as is.
        mMyModel.userInfo = usersModelParser.paser(jsonObject.optJSONObject("userInfo"));
        // A missing or non-numeric status reads as 0.
        mMyModel.status = jsonObject.optInt("status");
        MyTotalModelParser myTotalModelParser = new MyTotalModelParser();
        mMyModel.total = myTotalModelParser.paser(jsonObject.optJSONObject("total"));
        UnionModelParser unionModelParser = new UnionModelParser();
        mMyModel.unionList = unionModelParser.parser(jsonObject.optJSONArray("unionList"));
        return mMyModel;
    }
}
