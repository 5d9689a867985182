/*
 * Converts a page of coterie entries: lastId is copied unchanged, and every element of list is
 * turned into a view model by TrendCoterieModelConverter to form listData.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.trend.model.TrendCoterieListModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendCoterieListViewModel;

public class TrendCoterieListModelConverter extends BaseViewModelConverter<TrendCoterieListModel, TrendCoterieListViewModel> {
    @Override
    protected void convert(TrendCoterieListModel fromModel, TrendCoterieListViewModel toViewModel) {
        toViewModel.lastId = fromModel.lastId;
        toViewModel.listData = new TrendCoterieModelConverter().convertList(fromModel.list);
    }
}
