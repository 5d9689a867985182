/*
 * Builds a UserTagListModel from one JSON object: it keeps "lastId" and passes the "list" array to
 * OneTagModelParser, so each element becomes a OneTagModel with its own image list.
 */
package com.alrilin.core.module.tag.bll.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.tag.model.UserTagListModel;

import org.json.JSONObject;

public class UserTagListModelParser extends BaseParser<UserTagListModel> {

    @Override
    public UserTagListModel parser(JSONObject json) throws Exception {
        UserTagListModel model = new UserTagListModel();

        model.lastId = json.optString("lastId");

        OneTagModelParser mParser = new OneTagModelParser();
        model.list = mParser.parser(json.optJSONArray("list"));

        return model;
    }

}
