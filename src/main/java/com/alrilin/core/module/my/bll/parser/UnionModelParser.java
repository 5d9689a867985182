/*
 * Reads the id, type, name and formatted time of one union entry from a JSON object.
 */
package com.alrilin.core.module.my.bll.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.my.model.UnionModel;

import org.json.JSONObject;

public class UnionModelParser extends BaseParser<UnionModel> {
    @Override
    public UnionModel parser(JSONObject jsonObject) throws Exception {
        UnionModel unionModel = new UnionModel();
        // Missing keys do not throw: optInt falls back to 0 and optString to an empty string.
        unionModel.unionId = jsonObject.optInt("unionId");
        unionModel.type = jsonObject.optString("type");
        unionModel.name = jsonObject.optString("name");
        unionModel.formatTime = jsonObject.optString("formatTime");
        return unionModel;
    }

}
