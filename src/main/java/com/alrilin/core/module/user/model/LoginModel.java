package com.alrilin.core.module.user.model;

import java.util.List;

/**
 * 第三方登录信息
 */
public class LoginModel {
    /**
     * 授权码
     */
    public String loginToken;
    /**
     * openid, 唯一标示
     */
    public String socialId;
    /**
     * 推荐列表
     */
    public List<RecommendModel> recommendList;
}
