/*
 * Converts a page of news replies. lastId and page are copied as they are, and the reply list is
 * converted item by item through NewsReplyModelConverter. The model's list field feeds the view's
 * listData.
 */
package com.alrilin.core.module.news.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.news.model.NewsReplyListModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsReplyListViewModel;

public class NewsReplyListModelConverter extends BaseViewModelConverter<NewsReplyListModel, NewsReplyListViewModel> {
    @Override
    protected void convert(NewsReplyListModel model, NewsReplyListViewModel viewModel) {
        viewModel.lastId = model.lastId;
        viewModel.listData = new NewsReplyModelConverter().convertList(model.list);
        viewModel.page = model.page;
    }
}
