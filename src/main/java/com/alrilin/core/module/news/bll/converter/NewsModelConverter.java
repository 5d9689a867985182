/*
 * Copies a single news item into its view model field by field. A field added to NewsModel reaches
 * the view only once it is also copied here.
 */
package com.alrilin.core.module.news.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.news.model.NewsModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsViewModel;
import com.alrilin.core.module.pictureviewer.bll.converter.ImagesModelConverter;

public class NewsModelConverter extends BaseViewModelConverter<NewsModel, NewsViewModel> {
    @Override
    protected void convert(NewsModel model, NewsViewModel viewModel) {
        viewModel.newsId = model.newsId;
        viewModel.title = model.title;
        viewModel.formatTime = model.formatTime;
        viewModel.desc = model.desc;
        // Images are the only field that is converted rather than assigned; each item goes through
        // ImagesModelConverter.
        viewModel.images = new ImagesModelConverter().convertList(model.images);
        viewModel.readCount = model.readCount;
        viewModel.replyCount = model.replyCount;
        viewModel.type = model.type;
        viewModel.cate = model.cate;
        viewModel.source = model.source;
        viewModel.content = model.content;
    }
}
