/*
 * Copies a user's count totals into the view model field by field, and nothing is computed.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.user.model.MyTotalModel;
import com.alrilin.core.module.user.ui.viewmodel.MyTotalViewModel;

/**
 * Description: 用户统计数转换器
 */
public class MyTotalModelConverter extends BaseViewModelConverter<MyTotalModel, MyTotalViewModel> {

    @Override
    protected void convert(MyTotalModel model, MyTotalViewModel viewModel) {
        //公用类型转换
        viewModel.collectNum = model.collectNum;
        // The five counts (collections, fans, follows, trends and tags) pass through unchanged. A
        // new count added to the model must also be copied here, or it never reaches the view
        // model.
        viewModel.fansNum = model.fansNum;
        viewModel.followNum = model.followNum;
        viewModel.trendNum = model.trendNum;
        viewModel.tagNum = model.tagNum;
    }

}
