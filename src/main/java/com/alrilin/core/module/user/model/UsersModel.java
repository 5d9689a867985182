/*
 * One user's profile: integer id, sex and banned flag, and five string fields.
 */
package com.alrilin.core.module.user.model;

/**
 * 用户模型
 */
public class UsersModel {
    public int userId;
    public int sex;
    public String userName;
    public String mobile;
    public String icon;
    public String idiograph;
    public String formatTime;
    public int banned;
}
