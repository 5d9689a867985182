/*
 * Maps one recommended-user JSON object onto a RecommendUserModel. The images array goes to
 * ImagesModelParser, the nested user goes to UsersModelParser, and the scalar fields are read
 * directly.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.pictureviewer.dal.parser.ImagesModelParser;
import com.alrilin.core.module.trend.model.RecommendUserModel;
import com.alrilin.core.module.user.dal.parser.UsersModelParser;

import org.json.JSONObject;

public class RecommendUserModelParser extends BaseParser<RecommendUserModel> {
    @Override
    public RecommendUserModel parser(JSONObject json) throws Exception {
        RecommendUserModel recommendUserModel = new RecommendUserModel();
        recommendUserModel.images = new ImagesModelParser().parser(json.optJSONArray("images"));
        recommendUserModel.userInfo = new UsersModelParser().parser(json.optJSONObject("userInfo"));
        recommendUserModel.mark = json.optString("mark");
        // optDouble keeps a fractional height such as 312.5, and yields NaN rather than 0 when the
        // key is missing.
        recommendUserModel.height = json.optDouble("height");
        recommendUserModel.isFollow = json.optInt("isFollow");
        return recommendUserModel;
    }
}
