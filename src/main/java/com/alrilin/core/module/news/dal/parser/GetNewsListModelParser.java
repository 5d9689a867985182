/*
 * Has the same shape as the body parser. defualtPaser fills the common fields, and the data
 * object, null if absent, is handed to NewsListModelParser's paser.
 */
package com.alrilin.core.module.news.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.news.model.GetNewsListModel;

import org.json.JSONObject;

public class GetNewsListModelParser extends BaseParser<GetNewsListModel> {
    @Override
    public GetNewsListModel parser(JSONObject json) throws Exception {
        GetNewsListModel model = new GetNewsListModel();
        this.defualtPaser(model, json);

        model.data = new NewsListModelParser().paser(json.optJSONObject("data"));    

        return model;        
    }    
}
