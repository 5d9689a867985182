package com.alrilin.core.module.user.model;

/**
 * 第三方登录返回
 */
public class SocialModel {
    /**
     * loginInfo holds the token and social id; next says whether profile setup must follow.
     */
    public LoginModel loginInfo;
    public UsersModel userInfo;
    /**
     * 是否需要设置头像,昵称
     * next:0不需要设置
     * next:1 需要设置
     */
    public int next;

}
