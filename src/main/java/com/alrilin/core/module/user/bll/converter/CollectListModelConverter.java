/*
 * Converts a paged collection-list model into its view model. The paging cursor is copied, and
 * each list entry becomes an item view model through CollectModelConverter.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.user.model.CollectListModel;
import com.alrilin.core.module.user.ui.viewmodel.CollectListViewModel;

/**
 * Description: 收藏列表转换器
 */
public class CollectListModelConverter extends BaseViewModelConverter<CollectListModel, CollectListViewModel> {

    @Override
    protected void convert(CollectListModel model, CollectListViewModel viewModel) {
        //公用类型转换
        viewModel.lastId = model.lastId;

        // Each item goes through CollectModelConverter, so every entry gets its formatted time,
        // its ids and a nested article view model.
        viewModel.listData = new CollectModelConverter().convertList(model.list);

    }

}
