/*
 * Maps a login reply to LoginModel: socialId and loginToken are read as strings, and the
 * recommendList array becomes RecommendModel entries through the array overload of
 * RecommendModelParser.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.user.model.LoginModel;

import org.json.JSONObject;

/**
 * Description: 第一次登陆
 */
public class LoginModelParser extends BaseParser<LoginModel> {
    public LoginModel parser(JSONObject json) throws Exception {
        LoginModel info = new LoginModel();
        info.socialId = json.optString("socialId");
        info.loginToken = json.optString("loginToken");
        info.recommendList = new RecommendModelParser().parser(json.optJSONArray("recommendList"));
        return info;
    }
}
