/*
 * Converts a page of posts: lastId is copied unchanged, and each element of list goes through
 * TrendModelConverter to build listData.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.trend.model.TrendListModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendListViewModel;

public class TrendListModelConverter extends BaseViewModelConverter<TrendListModel, TrendListViewModel> {
    @Override
    protected void convert(TrendListModel fromModel, TrendListViewModel toViewModel) {
        toViewModel.lastId = fromModel.lastId;
        toViewModel.listData = new TrendModelConverter().convertList(fromModel.list);
    }
}
