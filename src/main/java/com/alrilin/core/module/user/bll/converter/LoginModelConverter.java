/*
 * Converts a login or registration result into its view model. It copies the login token and
 * social id and converts the recommended-user list through RecommendModelConverter.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.user.model.LoginModel;
import com.alrilin.core.module.user.ui.viewmodel.LoginViewModel;

/**
 * Description: 登录与注册
 */
public class LoginModelConverter extends BaseViewModelConverter<LoginModel, LoginViewModel> {

    @Override
    protected void convert(LoginModel model, LoginViewModel viewModel) {
        //公用类型转换
        viewModel.loginToken = model.loginToken;
        viewModel.socialId = model.socialId;
        // Recommended users arrive inside the login result, so each one is turned into a view
        // model here along with its images and profile.
        viewModel.recommendList = new RecommendModelConverter().convertList(model.recommendList);

    }

}
