/*
 * Converts a social sign-in result into a view model. The next value is copied, the nested login
 * result goes through LoginModelConverter and the profile goes through UsersModelConverter.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.user.model.SocialModel;
import com.alrilin.core.module.user.ui.viewmodel.SocialViewModel;

/**
 * Description: 登录与注册
 */
public class SocialModelConverter extends BaseViewModelConverter<SocialModel, SocialViewModel> {

    @Override
    protected void convert(SocialModel model, SocialViewModel viewModel) {
        //公用类型转换
        viewModel.next = model.next;
        // The login info is itself a composite, so converting it also converts the token, the
        // social id and the recommended users inside it.
        viewModel.loginInfo = new LoginModelConverter().changeToViewModel(model.loginInfo);
        viewModel.userInfo = new UsersModelConverter().changeToViewModel(model.userInfo);
    }

}
