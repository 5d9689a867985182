/*
 * Reads a page of recommended users: lastId as text, and the list array through the array form of
 * RecommendUserModelParser.
 */
package com.alrilin.core.module.trend.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.trend.model.SuperStarListModel;

import org.json.JSONObject;

public class SuperStarListModelParser extends BaseParser<SuperStarListModel> {
    @Override
    public SuperStarListModel parser(JSONObject json) throws Exception {
        SuperStarListModel superStarListModel = new SuperStarListModel();
        // optString returns numbers as their text, so a numeric lastId still arrives as a String.
        superStarListModel.lastId = json.optString("lastId");
        superStarListModel.list = new RecommendUserModelParser().parser(json.optJSONArray("list"));
        return superStarListModel;
    }
}
