/*
 * Turns a guest recommendation response into its view model by running the news list through
 * NewsModelConverter and the trend list through TrendModelConverter. Each converter's convertList
 * produces the matching view-model list.
 */
package com.alrilin.core.module.client.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.client.model.GuestRecommendModel;
import com.alrilin.core.module.client.ui.viewmodel.GuestRecommendViewModel;
import com.alrilin.core.module.news.bll.converter.NewsModelConverter;
import com.alrilin.core.module.trend.bll.converter.TrendModelConverter;

/**
 * 游客模式推荐转换器
 */
public class GuestRecommendConverter extends BaseViewModelConverter<GuestRecommendModel, GuestRecommendViewModel> {
    @Override
    protected void convert(GuestRecommendModel m, GuestRecommendViewModel vm) {
        vm.newsList = new NewsModelConverter().convertList(m.newsList);
        vm.trendList = new TrendModelConverter().convertList(m.trendList);
    }
}
