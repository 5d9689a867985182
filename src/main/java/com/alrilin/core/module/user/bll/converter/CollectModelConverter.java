/*
 * Maps one collection record to its view model. The time string and three ids are copied
 * unchanged, and the nested article model is passed to NewsModelConverter so the item holds an
 * article view model.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.news.bll.converter.NewsModelConverter;
import com.alrilin.core.module.user.model.CollectModel;
import com.alrilin.core.module.user.ui.viewmodel.CollectViewModel;

/**
 * Description: 收藏转换器
 */
public class CollectModelConverter extends BaseViewModelConverter<CollectModel, CollectViewModel> {

    @Override
    protected void convert(CollectModel model, CollectViewModel viewModel) {
        //公用类型转换
        viewModel.formatTime = model.formatTime;
        viewModel.articleId = model.articleId;
        viewModel.collectId = model.collectId;
        viewModel.userCollectId = model.userCollectId;
        // The article is converted with its own converter rather than copied, because the view
        // model field holds the news view model type, not the raw model.
        viewModel.articleInfo = new NewsModelConverter().changeToViewModel(model.articleInfo);

    }

}
