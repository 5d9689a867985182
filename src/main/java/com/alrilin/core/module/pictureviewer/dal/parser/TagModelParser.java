package com.alrilin.core.module.pictureviewer.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.pictureviewer.model.TagModel;

import org.json.JSONObject;

public class TagModelParser extends BaseParser<TagModel> {

    @Override
    public TagModel parser(JSONObject data) throws Exception {
        TagModel tagModel = new TagModel();
        tagModel.tagId = data.optInt("tagId");
        tagModel.tagName = data.optString("tagName");
        // x and y are read as strings and then parsed; a missing key falls back to "0", like the
        // other optional fields.
        tagModel.x = Float.parseFloat(data.optString("x", "0"));
        tagModel.y = Float.parseFloat(data.optString("y", "0"));
        tagModel.direction = data.optInt("direction");
        return tagModel;
    }
}
