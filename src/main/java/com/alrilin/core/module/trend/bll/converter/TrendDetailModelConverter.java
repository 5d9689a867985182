/*
 * Builds the post-detail view model. The post goes through TrendModelConverter, its replies go
 * through TrendReplyModelConverter into listData, and lastId is copied unchanged.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.trend.model.TrendDetailModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendDetailViewModel;

public class TrendDetailModelConverter extends BaseViewModelConverter<TrendDetailModel, TrendDetailViewModel> {
    @Override
    protected void convert(TrendDetailModel fromModel, TrendDetailViewModel toViewModel) {
        toViewModel.lastId = fromModel.lastId;
        toViewModel.detail = new TrendModelConverter().changeToViewModel(fromModel.detail);
        toViewModel.listData = new TrendReplyModelConverter().convertList(fromModel.replyList);
    }
}
