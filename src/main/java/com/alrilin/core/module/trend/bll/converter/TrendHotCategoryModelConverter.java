/*
 * Maps one hot category onto its view model. Id, title, order, formatted time, height and image
 * count are copied directly, and the image list is converted with ImagesModelConverter.
 * TrendHotModelConverter applies it to every entry of categoryList.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.pictureviewer.bll.converter.ImagesModelConverter;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.trend.model.TrendHotCategoryModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendHotCategoryViewModel;

import java.util.List;

public class TrendHotCategoryModelConverter extends BaseViewModelConverter<TrendHotCategoryModel, TrendHotCategoryViewModel> {
    @Override
    protected void convert(TrendHotCategoryModel fromModel, TrendHotCategoryViewModel toViewModel) {
        toViewModel.trendHotCategoryId = fromModel.trendHotCategoryId;
        toViewModel.title = fromModel.title;
        toViewModel.orderBy = fromModel.orderBy;
        toViewModel.formatTime = fromModel.formatTime;
        toViewModel.height = fromModel.height;
        toViewModel.imageNum = fromModel.imageNum;
        List<ImageViewModel> imageViewModels = new ImagesModelConverter().convertList(fromModel.images);
        // A null result from convertList leaves images at the value the view model already had, so
        // the field is never explicitly set to null here.
        if (imageViewModels != null) {
            toViewModel.images = imageViewModels;
        }
    }
}
