/*
 * Pairs a user's profile with whether that user is followed: the follow flag is copied and the
 * profile is converted by UsersModelConverter.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.user.model.UsersStatusModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersStatusViewModel;

/**
 * Description: 用户关注状态转换器
 */
public class UsersStatusModelConverter extends BaseViewModelConverter<UsersStatusModel, UsersStatusViewModel> {

    @Override
    public void convert(UsersStatusModel model, UsersStatusViewModel viewModel) {
        viewModel.isFollow = model.isFollow;
        // A fresh UsersModelConverter is made for each call, so every list item is converted
        // independently.
        UsersModelConverter userConvert = new UsersModelConverter();
        viewModel.userInfo = userConvert.changeToViewModel(model.userInfo);
    }

}
