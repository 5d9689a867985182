/*
 * Maps one collect entry to CollectModel. It reads four ints, which are 0 when a key is missing
 * since optInt is used, and formatTime, then hands the articleInfo object to NewsModelParser for
 * the embedded article.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.news.dal.parser.NewsModelParser;
import com.alrilin.core.module.user.model.CollectModel;

import org.json.JSONObject;

/**
 * Description: 用户帖子收藏列表 解析数据
 */
public class CollectModelParser extends BaseParser<CollectModel> {
    public CollectModel parser(JSONObject json) throws Exception {
        CollectModel info = new CollectModel();
        info.userCollectId = json.optInt("userCollectId");
        info.collectId = json.optInt("collectId");
        info.articleId = json.optInt("articleId");
        info.type = json.optInt("type");
        info.formatTime = json.optString("formatTime");
        info.articleInfo = new NewsModelParser().parser(json.optJSONObject("articleInfo"));
        return info;
    }
}
