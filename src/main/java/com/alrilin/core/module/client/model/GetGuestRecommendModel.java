package com.alrilin.core.module.client.model;

import com.alrilin.core.common.model.DefaultModel;

/**
 * 获取推荐的新闻和热点
 */

public class GetGuestRecommendModel extends DefaultModel<GuestRecommendModel> {

}
