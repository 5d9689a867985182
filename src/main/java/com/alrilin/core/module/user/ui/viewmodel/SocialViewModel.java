/*
 * Result of an authorised login. The constructor creates userInfo and loginInfo, so neither starts
 * null.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

/**
 * 授权登录viewmodel
 */
public class SocialViewModel extends SCViewModel {
    /**
     * 用户基本信息
     */
    public UsersViewModel userInfo;
    /**
     * LoginRegSuccessController reads this: 0 registers, 1 goes home, 2 shows recommendations.
     */
    public int next;
    public LoginViewModel loginInfo;

    public SocialViewModel() {
        userInfo = new UsersViewModel();
        loginInfo = new LoginViewModel();
    }
}
