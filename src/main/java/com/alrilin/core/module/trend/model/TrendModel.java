/*
 * One trend with id, content, fav and isFav values, reply count, time, author and images, shared
 * by every trend view.
 */
package com.alrilin.core.module.trend.model;

import com.alrilin.core.module.pictureviewer.model.ImageModel;
import com.alrilin.core.module.user.model.UsersModel;

import java.util.List;

public class TrendModel {
    //动态id
    public int trendId;

    public String content;
    public int fav;
    public int isFav;
    public int reply;
    public String formatTime;

    public UsersModel userInfo;
    public List<ImageModel> images;
}
