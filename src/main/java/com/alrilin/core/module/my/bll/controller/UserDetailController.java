/*
 * Shows the login user's avatar, nickname, sex and bio as rows, and updates one row when an edit
 * screen returns. The rows are kept in fields so that onMotifyActivityResult can change the edited
 * row's text or image and return its position for a refresh.
 */
package com.alrilin.core.module.my.bll.controller;

import android.app.Activity;
import android.content.Intent;

import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.module.my.app.MyConstants;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;
import com.alrilin.core.module.my.ui.viewCache.MyModifyInfoViewCache;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import java.util.List;

public class UserDetailController extends MyBaseController {
    public static final int ID_TOUXIANG = 0;
    public static final int ID_USERNAME = 1;
    public static final int ID_SEX = 2;
    public static final int ID_JIANJIE = 3;

    public ItemViewModel userNameViewModel;
    public ItemViewModel headViewModel;
    public ItemViewModel sexViewModel;
    public ItemViewModel jianjieViewModel;

    @Override
    public String getTitleName() {
        return "账户详情";
    }

    @Override
    public void addItemViewModels(List<ItemViewModel> itemViewModels) {
        //账户头像
        UsersViewModel userInfo = LoginUserStates.getInstance().getUserInfo();
        // Passes the literal id 0, which equals ID_TOUXIANG.
        headViewModel = ItemViewModel.createImageViewModel(0, "头像", userInfo.icon).setHeight(80);
        itemViewModels.add(headViewModel);

        userNameViewModel = ItemViewModel.createNormalViewModel(ID_USERNAME, "昵称", userInfo.userName)
                .setItemTopMargin(30).setMarginLine(true);
        itemViewModels.add(userNameViewModel);

        sexViewModel = ItemViewModel.createNormalViewModel(ID_SEX, "性别", userInfo.sexStr);
        itemViewModels.add(sexViewModel);

        String jianjie = userInfo.idiograph;
        // An empty or missing bio shows a default phrase instead.
        if (HPStrUtil.isEmpty(jianjie))
            jianjie = "中毒未深,未写简介";
        jianjieViewModel = ItemViewModel.createNormalViewModel(ID_JIANJIE, "简介", jianjie)
                .setItemTopMargin(30);
        itemViewModels.add(jianjieViewModel);
    }


    /**
     * Returns -1 when the result is not RESULT_OK or has no data; otherwise returns the changed
     * row's position. addItemViewModels must have run, and the "viewcache" extra must be a
     * MyModifyInfoViewCache.
     */
    public int onMotifyActivityResult(int resultCode, Intent data) {
        int position = -1;
        if (resultCode == Activity.RESULT_OK && data != null) {
            MyModifyInfoViewCache cache = (MyModifyInfoViewCache) data.getSerializableExtra("viewcache");
            // A type outside the four cases leaves the position at -1.
            switch (cache.type) {
                case MyConstants.TYPE_MODIFY_USERNAME:
                    userNameViewModel.des = cache.username;
                    position = userNameViewModel.position;
                    break;
                case MyConstants.TYPE_MODIFY_USERHEAD:
                    headViewModel.imageUrl = cache.icon;
                    position = headViewModel.position;
                    break;
                case MyConstants.TYPE_MODIFY_JIANJIE:
                    jianjieViewModel.des = cache.jianjie;
                    position = jianjieViewModel.position;
                    break;
                case MyConstants.TYPE_MODIFY_SEX:
                    // Code 1 maps to male and 2 to female; any other value, such as 0, shows the
                    // default "保密".
                    String sex = "保密";
                    if (cache.sex == 1) {
                        sex = "男";
                    } else if (cache.sex == 2) {
                        sex = "女";
                    }
                    sexViewModel.des = sex;
                    position = sexViewModel.position;
                    break;
            }

        }
        return position;
    }


}
