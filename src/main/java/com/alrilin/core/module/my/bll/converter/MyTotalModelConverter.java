/*
 * Copies the six counters of a MyTotalModel one to one into a MyTotalViewModel.
 */
package com.alrilin.core.module.my.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.my.model.MyTotalModel;
import com.alrilin.core.module.my.ui.viewModel.MyTotalViewModel;

public class MyTotalModelConverter extends BaseViewModelConverter<MyTotalModel,MyTotalViewModel>{
    /**
     * convert fills a view model that is passed in, so a counter added to both models but not
     * assigned here keeps whatever value the view model already held.
     */
    @Override
    protected void convert(MyTotalModel model, MyTotalViewModel viewModel) {
        viewModel.collectNum = model.collectNum;
        viewModel.fansNum = model.fansNum;
        viewModel.favNum = model.favNum;
        viewModel.followNum = model.followNum;
        viewModel.tagNum = model.tagNum;
        viewModel.trendsNum = model.trendsNum;
    }
}
