/*
 * Holds a user list, its lastId and a separate unReadList of users.
 */
package com.alrilin.core.module.user.model;

import java.util.List;

/**
 * 用户列表
 */
public class FollowListModel {
    public List<UsersStatusModel> list;
    public String lastId;
    public List<UsersStatusModel> unReadList;
}
