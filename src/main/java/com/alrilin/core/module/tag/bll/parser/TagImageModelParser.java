/*
 * Builds a TagImageModel from one JSON object. It reads the tag id, name and total, passes the
 * "list" array to ImagesModelParser, and keeps "lastId", the value that TagService methods take
 * back as a request parameter.
 */
package com.alrilin.core.module.tag.bll.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.pictureviewer.dal.parser.ImagesModelParser;
import com.alrilin.core.module.tag.model.TagImageModel;

import org.json.JSONObject;

public class TagImageModelParser extends BaseParser<TagImageModel> {

    @Override
    public TagImageModel parser(JSONObject json) throws Exception {
        TagImageModel model = new TagImageModel();
        model.tagId = json.optInt("tagId");
        model.tagName = json.optString("tagName");
        model.total = json.optInt("total");

        ImagesModelParser iParser = new ImagesModelParser();
        model.list = iParser.parser(json.optJSONArray("list"));
        model.lastId = json.optString("lastId");

        return model;
    }

}
