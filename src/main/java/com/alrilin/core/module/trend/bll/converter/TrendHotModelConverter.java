/*
 * Builds the hot-page view model from two lists: super-star users via RecommendUserModelConverter
 * and categories via TrendHotCategoryModelConverter. superStarCount is copied as is.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.trend.model.TrendHotModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendHotViewModel;

public class TrendHotModelConverter extends BaseViewModelConverter<TrendHotModel, TrendHotViewModel> {
    @Override
    protected void convert(TrendHotModel fromModel, TrendHotViewModel toViewModel) {
        toViewModel.superStarList = new RecommendUserModelConverter().convertList(fromModel.superStarList);
        toViewModel.categoryList = new TrendHotCategoryModelConverter().convertList(fromModel.categoryList);
        toViewModel.superStarCount = fromModel.superStarCount;
    }
}
