/*
 * Maps a parsed news body onto its view model, handing the article to NewsModelConverter and the
 * lit replies to NewsReplyModelConverter, and copying the collect flag unchanged.
 */
package com.alrilin.core.module.news.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.news.model.NewsBodyModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsBodyViewModel;

public class NewsBodyModelConverter extends BaseViewModelConverter<NewsBodyModel, NewsBodyViewModel> {
    @Override
    protected void convert(NewsBodyModel model, NewsBodyViewModel viewModel) {
        viewModel.newsBody = new NewsModelConverter().changeToViewModel(model.newsBody);
        viewModel.newsLightReplyList = new NewsReplyModelConverter().convertList(model.newsLightReplyList);
        viewModel.isCollect = model.isCollect;
    }
}
