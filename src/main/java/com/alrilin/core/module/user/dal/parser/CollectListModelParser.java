/*
 * Maps a collect-list reply to CollectListModel: lastId is copied as a string, and the list array
 * goes through the array overload of CollectModelParser to build info.list.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.user.model.CollectListModel;

import org.json.JSONObject;

public class CollectListModelParser extends BaseParser<CollectListModel>{
    public CollectListModel parser(JSONObject json) throws Exception {
        CollectListModel info = new CollectListModel();
        info.lastId = json.optString("lastId");
        info.list = new CollectModelParser().parser(json.optJSONArray("list"));
        return info;
    }
}
