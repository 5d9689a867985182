/*
 * Holds a recommended user filled by RecommendUserModelParser: images, user record, mark, height
 * and follow flag.
 */
package com.alrilin.core.module.trend.model;

import com.alrilin.core.module.pictureviewer.model.ImageModel;
import com.alrilin.core.module.user.model.UsersModel;

import java.util.List;

public class RecommendUserModel {
    public List<ImageModel> images;
    public UsersModel userInfo;
    public String mark;
    public double height;
    public int isFollow;
}
