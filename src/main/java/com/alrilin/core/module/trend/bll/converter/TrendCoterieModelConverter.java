/*
 * Maps one coterie entry onto its view model by copying its id, type and formatted time. It
 * converts the nested user with UsersModelConverter and the nested post with TrendModelConverter.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.trend.model.TrendCoterieModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendCoterieViewModel;
import com.alrilin.core.module.user.bll.converter.UsersModelConverter;

public class TrendCoterieModelConverter extends BaseViewModelConverter<TrendCoterieModel, TrendCoterieViewModel> {
    @Override
    protected void convert(TrendCoterieModel fromModel, TrendCoterieViewModel toViewModel) {
        toViewModel.coterieId = fromModel.coterieId;
        toViewModel.type = fromModel.type;
        toViewModel.formatTime = fromModel.formatTime;
        toViewModel.userInfo = new UsersModelConverter().changeToViewModel(fromModel.userInfo);
        // trends is converted with changeToViewModel rather than convertList because
        // TrendModelConverter takes a single TrendModel here.
        toViewModel.trends = new TrendModelConverter().changeToViewModel(fromModel.trends);
    }
}
