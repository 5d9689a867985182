/*
 * Maps one reply onto its view model. Content, formatted time, post id, reply id and prefix are
 * copied directly, and the replying user goes through UsersModelConverter.
 * TrendDetailModelConverter applies it to each reply.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.trend.model.TrendReplyModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendReplyViewModel;
import com.alrilin.core.module.user.bll.converter.UsersModelConverter;

public class TrendReplyModelConverter extends BaseViewModelConverter<TrendReplyModel, TrendReplyViewModel> {
    @Override
    protected void convert(TrendReplyModel fromModel, TrendReplyViewModel toViewModel) {
        toViewModel.content = fromModel.content;
        toViewModel.formatTime = fromModel.formatTime;
        toViewModel.trendId = fromModel.trendId;
        toViewModel.trendReplyId = fromModel.trendReplyId;
        toViewModel.prefix = fromModel.prefix;
        toViewModel.userInfo = new UsersModelConverter().changeToViewModel(fromModel.userInfo);
    }
}
