/*
 * Builds a user home page view model. The follow flag and paging cursor are copied, while the
 * totals, the trend list and the profile are each passed to their own converter.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.trend.bll.converter.TrendModelConverter;
import com.alrilin.core.module.user.model.PageModel;
import com.alrilin.core.module.user.ui.viewmodel.PageViewModel;

/**
 * Description: 用户主页转换器
 */
public class PageModelConverter extends BaseViewModelConverter<PageModel, PageViewModel> {

    @Override
    protected void convert(PageModel model, PageViewModel viewModel) {
        //公用类型转换
        viewModel.isFollow = model.isFollow;
        viewModel.lastId = model.lastId;
        viewModel.total = new MyTotalModelConverter().changeToViewModel(model.total);
        // The model's trends field feeds listData, next to the lastId cursor copied above; each
        // trend is converted by TrendModelConverter.
        viewModel.listData = new TrendModelConverter().convertList(model.trends);
        viewModel.userInfo = new UsersModelConverter().changeToViewModel(model.userInfo);

    }

}
