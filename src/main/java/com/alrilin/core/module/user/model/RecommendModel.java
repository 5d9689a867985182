/*
 * One recommended user, with the reason text and any number of ImageModel pictures.
 */
package com.alrilin.core.module.user.model;

import com.alrilin.core.module.pictureviewer.model.ImageModel;

import java.util.List;

/**
 * 登录需要推荐关注的用户,每个用户可能包含多个推荐图片
 */
public class RecommendModel {
    public UsersModel userInfo;
    /**
     * 推荐原因
     */
    public String remark;
    public List<ImageModel> images;
}
