/*
 * A user paired with a follow flag; the constructor creates userInfo, so it starts non-null.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

/**
 * 用户状态
 */
public class UsersStatusViewModel extends SCViewModel {
    public int isFollow;
    public UsersViewModel userInfo;

    public UsersStatusViewModel() {
        userInfo = new UsersViewModel();
    }
}
