/*
 * Maps one post onto its view model. Content, like count, liked flag, formatted time, reply count
 * and id are copied directly. The author goes through UsersModelConverter and the images through
 * ImagesModelConverter. The list, hot-list, detail and coterie converters all reuse it for their
 * posts.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.pictureviewer.bll.converter.ImagesModelConverter;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.trend.model.TrendModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;
import com.alrilin.core.module.user.bll.converter.UsersModelConverter;

import java.util.List;

/**
 * describe：点点帖子转换类
 */

public class TrendModelConverter extends BaseViewModelConverter<TrendModel, TrendViewModel> {
    @Override
    protected void convert(TrendModel fromModel, TrendViewModel toViewModel) {
        toViewModel.content = fromModel.content;
        toViewModel.fav = fromModel.fav;
        toViewModel.isFav = fromModel.isFav;
        toViewModel.formatTime = fromModel.formatTime;
        toViewModel.reply = fromModel.reply;
        toViewModel.trendId = fromModel.trendId;
        // A fresh UsersModelConverter is created on every call, so no converter state carries over
        // between posts.
        toViewModel.userInfo = new UsersModelConverter().changeToViewModel(fromModel.userInfo);
        List<ImageViewModel> imageViewModels = new ImagesModelConverter().convertList(fromModel.images);
        // If convertList yields null, images keeps its existing value rather than being cleared.
        if (imageViewModels != null) {
            toViewModel.images = imageViewModels;
        }
    }
}
