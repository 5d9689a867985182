/*
 * Converts one recommended user into a view model. It combines a converted image list, a remark
 * string and the user's profile converted through UsersModelConverter.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.pictureviewer.bll.converter.ImagesModelConverter;
import com.alrilin.core.module.user.model.RecommendModel;
import com.alrilin.core.module.user.ui.viewmodel.RecommendViewModel;

/**
 * Description: 推荐用户转换器
 */
public class RecommendModelConverter extends BaseViewModelConverter<RecommendModel, RecommendViewModel> {

    @Override
    protected void convert(RecommendModel model, RecommendViewModel viewModel) {
        //公用类型转换
        viewModel.images = new ImagesModelConverter().convertList(model.images);
        viewModel.remark = model.remark;
        // The profile goes through UsersModelConverter, so a recommended user gets the same uid
        // copy and sex-label mapping as every other user view in this package.
        UsersModelConverter userConvert = new UsersModelConverter();
        viewModel.userInfo = userConvert.changeToViewModel(model.userInfo);
    }

}
