/*
 * Converts a page of posts under a hot category: lastId is copied unchanged, and every element of
 * list goes through TrendModelConverter into listData.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.trend.model.TrendHotListModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendHotListViewModel;

public class TrendHotListModelConverter extends BaseViewModelConverter<TrendHotListModel, TrendHotListViewModel> {
    @Override
    protected void convert(TrendHotListModel fromModel, TrendHotListViewModel toViewModel) {
        toViewModel.lastId = fromModel.lastId;
        toViewModel.listData = new TrendModelConverter().convertList(fromModel.list);
    }
}
