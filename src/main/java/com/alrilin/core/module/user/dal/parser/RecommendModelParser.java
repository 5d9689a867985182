/*
 * Maps one recommendation entry to RecommendModel: remark is read as a string, the images array
 * goes through ImagesModelParser, and the userInfo object goes through UsersModelParser, the same
 * user parser the page and status parsers use.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.pictureviewer.dal.parser.ImagesModelParser;
import com.alrilin.core.module.user.model.RecommendModel;

import org.json.JSONObject;

public class RecommendModelParser extends BaseParser<RecommendModel>{

    @Override
    public RecommendModel parser(JSONObject json) throws Exception {
        RecommendModel info = new RecommendModel();
        info.remark = json.optString("remark");
        info.images = new ImagesModelParser().parser(json.optJSONArray("images"));
        info.userInfo = new UsersModelParser().paser(json.optJSONObject("userInfo"));
        return info;
    }
}
