/*
 * Maps a user profile model to its view model by copying identity and profile fields and deriving
 * a display label for the sex code. The other converters in this package call it for every nested
 * profile.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.user.model.UsersModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

/**
 * Description: Users转换器
 */
public class UsersModelConverter extends BaseViewModelConverter<UsersModel, UsersViewModel> {

    @Override
    public void convert(UsersModel model, UsersViewModel viewModel) {
        //公用类型转换
        viewModel.uid = model.userId;
        viewModel.userName = model.userName;
        viewModel.icon = model.icon;
        viewModel.sex = model.sex;
        // The numeric sex code is kept and also turned into a label: 1 gives the male label, 2 the
        // female label, and any other value, such as 0, gives the undisclosed label.
        switch (model.sex) {
            case 1:
                viewModel.sexStr = "男";
                break;
            case 2:
                viewModel.sexStr = "女";
                break;
            default:
                viewModel.sexStr = "保密";
                break;
        }
        viewModel.banned = model.banned;
        viewModel.formatTime = model.formatTime;
        viewModel.idiograph = model.idiograph;
        viewModel.mobile = model.mobile;
    }

}
