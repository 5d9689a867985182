/*
 * Basic user profile fields shared by the other view models. LoginRegSuccessController saves phone
 * and password from this type as the last login.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

/**
 * 用户基本信息
 */
public class UsersViewModel extends SCViewModel {
    public int uid;
    public String userName;
    public String icon;
    public int sex;
    public String idiograph;
    public int banned;

    public String phone;
    public String formatTime;


    @Override
    public String toString() {
        // Includes mobile and sexStr, declared below, but leaves password out.
        return "UsersViewModel [uid=" + uid + ", userName=" + userName + ", icon=" + icon + ", sex=" + sex + ", idiograph=" + idiograph
                + ", banned=" + banned + ", formatTime=" + formatTime + ", mobile=" + mobile + ", sexStr=" + sexStr + ", phone=" + phone + "]";
    }

    /**
     * when login mobileNum is a string
     */
    public String mobile;

    public String sexStr;

    public String password;
}
