/*
 * Maps the data object from the reply handled by GetSocialModelParser to SocialModel: loginInfo
 * goes through LoginModelParser, userInfo through UsersModelParser, and next is read as an int.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.user.model.SocialModel;

import org.json.JSONObject;

/**
 * Description: 社区信息解析
 */
public class SocialModelParser extends BaseParser<SocialModel> {

    @Override
    public SocialModel parser(JSONObject json) throws Exception {
        SocialModel info = new SocialModel();
        info.loginInfo = new LoginModelParser().paser(json.optJSONObject("loginInfo"));
        info.userInfo = new UsersModelParser().paser(json.optJSONObject("userInfo"));
        info.next = json.optInt("next");
        return info;
    }
}
