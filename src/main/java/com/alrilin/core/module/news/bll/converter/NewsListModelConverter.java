/*
 * Turns one page of the news list into its view model: the paging value lastId is copied
 * unchanged, and each news item goes through NewsModelConverter.
 */
package com.alrilin.core.module.news.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.news.model.NewsListModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsListViewModel;

public class NewsListModelConverter extends BaseViewModelConverter<NewsListModel, NewsListViewModel> {
    @Override
    protected void convert(NewsListModel model, NewsListViewModel viewModel) {
        viewModel.lastId = model.lastId;
        viewModel.listData = new NewsModelConverter().convertList(model.newsList);
    }
}
