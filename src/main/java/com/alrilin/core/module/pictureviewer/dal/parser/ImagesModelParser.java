/*
 * Builds an ImageModel from one JSON object by copying its size, URLs, byte count and ids. The
 * nested "tagList" array is handed to TagModelParser. With org.json's opt getters, a missing
 * number reads as 0 and a missing string as "".
 */
package com.alrilin.core.module.pictureviewer.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.pictureviewer.model.ImageModel;

import org.json.JSONObject;

public class ImagesModelParser extends BaseParser<ImageModel> {
    @Override
    public ImageModel parser(JSONObject data) throws Exception {
        ImageModel model = new ImageModel();
        model.height = data.optInt("height");
        model.width = data.optInt("width");
        model.url = data.optString("url");
        model.originUrl = data.optString("originUrl");
        model.imageByte = data.optInt("byte");
        model.trendId = data.optInt("trendId");
        model.trendImageId = data.optInt("trendImageId");
        // A fresh TagModelParser is created for each image, and the array overload of parser turns
        // "tagList" into the tag list.
        model.tagList = new TagModelParser().parser(data.optJSONArray("tagList"));
        return model;
    }
}
