/*
 * Maps a user object to UsersModel and serves as the shared user parser for page, recommendation,
 * social and status replies. userId, sex and banned are ints that default to 0 when missing, while
 * userName, icon, formatTime, idiograph and mobile are read as strings.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.user.model.UsersModel;

import org.json.JSONObject;

/**
 * Description:用户信息
 */
public class UsersModelParser extends BaseParser<UsersModel> {

    public UsersModel parser(JSONObject json) throws Exception {
        UsersModel info = new UsersModel();
        info.userId = json.optInt("userId");
        info.userName = json.optString("userName");
        info.icon = json.optString("icon");
        info.sex = json.optInt("sex");
        info.banned = json.optInt("banned");
        info.formatTime = json.optString("formatTime");
        info.idiograph = json.optString("idiograph");
        info.mobile = json.optString("mobile");
        return info;
    }
}
