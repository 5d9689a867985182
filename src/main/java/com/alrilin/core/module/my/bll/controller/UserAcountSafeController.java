/*
 * Builds the account-and-security screen: a text row showing the bound phone number and a row for
 * changing the password. A non-null login user must be stored.
 */
package com.alrilin.core.module.my.bll.controller;

import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;

import java.util.List;

public class UserAcountSafeController extends MyBaseController {

    public static int ID_BIND_PHONE = 0;
    public static int ID_CHANGE_PASSWORD = 1;
    public static int ID_TEXT_SOCIAL = 2;
    public static int ID_BIND_WECHAT = 3;
    public static int ID_BIND_QQ = 4;
    public static int ID_BIND_SINA = 5;


    @Override
    public String getTitleName() {
        return "账户与安全";
    }

    @Override
    public void addItemViewModels(List<ItemViewModel> itemViewModels) {
        String phone = LoginUserStates.getInstance().getUserInfo().mobile;
        // The phone number goes on a second line; a null mobile appears as the text "null" through
        // string concatenation.
        ItemViewModel encrryViewModel = ItemViewModel.createPureTextViewModel(ID_BIND_PHONE, "绑定手机\n" + phone)
                .setItemTopMargin(20).setHeight(70);
        itemViewModels.add(encrryViewModel);
        ItemViewModel changePassword = ItemViewModel.createNormalViewModel(ID_CHANGE_PASSWORD, "修改密码", null);
        itemViewModels.add(changePassword);
    }
}
