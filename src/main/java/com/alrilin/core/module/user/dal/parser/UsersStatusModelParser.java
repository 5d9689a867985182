/*
 * Maps one follow-list entry to UsersStatusModel: isFollow is read as an int, defaulting to 0 when
 * missing, and the nested userInfo object goes through UsersModelParser.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.user.model.UsersStatusModel;

import org.json.JSONObject;

/**
 * Description:获取用户信息
 */
public class UsersStatusModelParser extends BaseParser<UsersStatusModel> {
    public UsersStatusModel parser(JSONObject json) throws Exception {
        UsersStatusModel info = new UsersStatusModel();
        info.isFollow = json.optInt("isFollow");
        info.userInfo = new UsersModelParser().paser(json.optJSONObject("userInfo"));
        return info;
    }
}
