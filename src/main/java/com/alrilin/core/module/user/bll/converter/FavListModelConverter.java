/*
 * Converts a paged like-list model into its view model. The paging cursor is kept, and each entry
 * becomes a like item through FavModelConverter.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.user.model.FavListModel;
import com.alrilin.core.module.user.ui.viewmodel.FavListViewModel;

/**
 * Description: 喜欢列表转换器
 */
public class FavListModelConverter extends BaseViewModelConverter<FavListModel, FavListViewModel> {

    @Override
    protected void convert(FavListModel model, FavListViewModel viewModel) {
        //公用类型转换
        viewModel.lastId = model.lastId;

        // Entries come from model.list and land in listData, so the list holds only converted
        // items.
        viewModel.listData = new FavModelConverter().convertList(model.list);

    }

}
