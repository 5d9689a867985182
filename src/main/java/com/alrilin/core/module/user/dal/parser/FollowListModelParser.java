/*
 * Maps a follow-list reply to FollowListModel. Both unReadList and list hold UsersStatusModel
 * entries, each array is parsed by its own UsersStatusModelParser instance, and lastId is kept as
 * a string for the next request.
 */
package com.alrilin.core.module.user.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.user.model.FollowListModel;

import org.json.JSONObject;

/**
 * Description: 获取用户关注列表
 */
public class FollowListModelParser extends BaseParser<FollowListModel> {
    @Override
    public FollowListModel parser(JSONObject json) throws Exception {
        FollowListModel info = new FollowListModel();
        info.lastId = json.optString("lastId");
        info.unReadList = new UsersStatusModelParser().parser(json.optJSONArray("unReadList"));
        info.list = new UsersStatusModelParser().parser(json.optJSONArray("list"));
        return info;
    }
}
