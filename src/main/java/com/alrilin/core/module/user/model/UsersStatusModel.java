/*
 * Pairs a user's profile with its integer isFollow state.
 */
package com.alrilin.core.module.user.model;

/**
 * 用户及其关注状态
 * isFollow为0未关注（显示关注）,1互相关注（不显示显示关注）,2单方关注(显示互相关注)
 */
public class UsersStatusModel {
    public UsersModel userInfo;
    public int isFollow;
}
