/*
 * Converts a page of recommended users: lastId is copied unchanged, and each element of list goes
 * through RecommendUserModelConverter to build listData.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.trend.model.SuperStarListModel;
import com.alrilin.core.module.trend.ui.viewmodel.SuperStarListViewModel;

public class SuperStarListModelConventer extends BaseViewModelConverter<SuperStarListModel, SuperStarListViewModel> {
    @Override
    protected void convert(SuperStarListModel fromModel, SuperStarListViewModel toViewModel) {
        toViewModel.lastId = fromModel.lastId;
        toViewModel.listData = new RecommendUserModelConverter().convertList(fromModel.list);
    }
}
