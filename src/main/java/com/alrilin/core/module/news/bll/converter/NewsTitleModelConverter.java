/*
 * Copies a news category's id and name into its view model as plain assignments, with no nested
 * conversion.
 */
package com.alrilin.core.module.news.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.news.model.NewsTitleModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsTitleViewModel;

public class NewsTitleModelConverter extends BaseViewModelConverter<NewsTitleModel, NewsTitleViewModel> {
    @Override
    protected void convert(NewsTitleModel model, NewsTitleViewModel viewModel) {
        viewModel.newsTitleId = model.newsTitleId;
        viewModel.newsTitleName = model.newsTitleName;
    }
}
