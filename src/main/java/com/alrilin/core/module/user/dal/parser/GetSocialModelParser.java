/*
 * Receives the full reply json, unlike the data parsers. The inherited defualtPaser gets info
 * together with the whole json, and the data object is parsed by SocialModelParser into info.data.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.DefaultParser;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.module.user.model.GetSocialModel;

import org.json.JSONObject;

/**
 * Description:账户管理页面
 */
public class GetSocialModelParser extends DefaultParser<GetSocialModel> {
    @Override
    public DefaultModel parser(JSONObject json) throws Exception {
        GetSocialModel info = new GetSocialModel();
        JSONObject jsonData = json.optJSONObject("data");
        defualtPaser(info, json);
        info.data = new SocialModelParser().paser(jsonData);
        return info;
    }
}
