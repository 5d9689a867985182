/*
 * Maps one liked trend to its view model. The time and id are copied, the nested trend is
 * converted through TrendModelConverter, and its first image is picked as the cover.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.trend.bll.converter.TrendModelConverter;
import com.alrilin.core.module.user.model.FavModel;
import com.alrilin.core.module.user.ui.viewmodel.FavViewModel;

/**
 * Description: 喜欢转换器
 */
public class FavModelConverter extends BaseViewModelConverter<FavModel, FavViewModel> {

    @Override
    protected void convert(FavModel model, FavViewModel viewModel) {
        viewModel.formatTime = model.formatTime;
        viewModel.trendFavId = model.trendFavId;
        viewModel.trendInfo = new TrendModelConverter().changeToViewModel(model.trendInfo);
        // The cover is set only when the converted trend has at least one image, and with a null
        // or empty list showCover keeps its default. Example: images [a, b] give showCover =
        // a.url.
        if (viewModel.trendInfo.images != null && viewModel.trendInfo.images.size() > 0) {
            viewModel.showCover = viewModel.trendInfo.images.get(0).url;
        }
    }

}
