/*
 * Bundles one user's profile, counters, a list of trends with its lastId, and the follow state.
 */
package com.alrilin.core.module.user.model;

import com.alrilin.core.module.trend.model.TrendModel;

import java.util.List;

/**
 * 用户资料页面Model
 */
public class PageModel {
    public UsersModel userInfo;
    public MyTotalModel total;
    public List<TrendModel> trends;
    public String lastId;
    /**
     * isFollow为0未关注,1互相关注,2单方关注
     */
    public int isFollow;
}
