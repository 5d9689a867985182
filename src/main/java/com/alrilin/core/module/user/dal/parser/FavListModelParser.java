/*
 * Maps a favourites-list reply to FavListModel: lastId is kept as a string, and the list array is
 * converted through the array overload of FavModelParser.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.user.model.FavListModel;

import org.json.JSONObject;

public class FavListModelParser extends BaseParser<FavListModel> {

    @Override
    public FavListModel parser(JSONObject json) throws Exception {
        FavListModel info = new FavListModel();
        info.lastId = json.optString("lastId");
        info.list = new FavModelParser().parser(json.optJSONArray("list"));
        return info;
    }
}
