/*
 * Maps one trend notice onto its view model. Scalar fields are copied, and the embedded post and
 * user go through TrendModelConverter and UsersModelConverter. The shared show* fields are then
 * derived so this notice lines up with official notices.
 */
package com.alrilin.core.module.notice.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.notice.model.NoticeTrendsModel;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeTrendsViewModel;
import com.alrilin.core.module.trend.bll.converter.TrendModelConverter;
import com.alrilin.core.module.user.bll.converter.UsersModelConverter;

public class NoticeTrendsModelConverter extends BaseViewModelConverter<NoticeTrendsModel, NoticeTrendsViewModel> {

    @Override
    protected void convert(NoticeTrendsModel model, NoticeTrendsViewModel viewModel) {
        viewModel.content = model.content;
        viewModel.formatTime = model.formatTime;
        viewModel.trendsDetail = new TrendModelConverter().changeToViewModel(model.trendsDetail);
        viewModel.isDel = model.isDel;
        viewModel.noticeTrendsId = model.noticeTrendsId;
        viewModel.trendsId = model.trendsId;
        viewModel.trendsReplyId = model.trendsReplyId;
        viewModel.userInfo = new UsersModelConverter().changeToViewModel(model.userInfo);

        // showCover takes the URL of the post's first image; for example, a post with three images
        // shows images.get(0).url. With a null or empty image list, showCover is left unassigned.
        if (viewModel.trendsDetail.images != null && viewModel.trendsDetail.images.size() > 0) {
            viewModel.showCover = viewModel.trendsDetail.images.get(0).url;
        }
        viewModel.showContent =  viewModel.content;
        viewModel.showFomartTime =  viewModel.formatTime;
        viewModel.showUserInfo = viewModel.userInfo;
        // showType 1 marks a trend notice, against 0 for official notices.
        viewModel.showType = 1;
    }
}
