/*
 * Converts one reply to its view model by copying its id, time and text and handing the nested
 * author to UsersModelConverter.
 */
package com.alrilin.core.module.news.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.news.model.NewsReplyModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsReplyViewModel;
import com.alrilin.core.module.user.bll.converter.UsersModelConverter;

public class NewsReplyModelConverter extends BaseViewModelConverter<NewsReplyModel, NewsReplyViewModel> {

    /**
     * convert is public here, while the other news converters keep it protected, so any class can
     * call it directly.
     */
    @Override
    public void convert(NewsReplyModel model, NewsReplyViewModel viewModel) {
        viewModel.newsReplyId = model.newsReplyId;
        viewModel.userInfo = new UsersModelConverter().changeToViewModel(model.userInfo);
        viewModel.formatTime = model.formatTime;
        viewModel.content = model.content;
    }
}
