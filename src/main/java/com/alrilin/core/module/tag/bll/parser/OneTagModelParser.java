/*
 * Turns one tag JSON object into a OneTagModel: the tag id, name and total are read with optInt
 * and optString (optInt gives 0 for a missing key), and the "list" array is handed to
 * ImagesModelParser to build the image list.
 */
package com.alrilin.core.module.tag.bll.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.pictureviewer.dal.parser.ImagesModelParser;
import com.alrilin.core.module.tag.model.OneTagModel;

import org.json.JSONObject;

public class OneTagModelParser extends BaseParser<OneTagModel> {

    @Override
    public OneTagModel parser(JSONObject json) throws Exception {
        OneTagModel model = new OneTagModel();
        model.tagId = json.optInt("tagId");
        model.tagName = json.optString("tagName");
        model.total = json.optInt("total");

        ImagesModelParser iParser = new ImagesModelParser();
        model.list = iParser.parser(json.optJSONArray("list"));

        return model;
    }

}
