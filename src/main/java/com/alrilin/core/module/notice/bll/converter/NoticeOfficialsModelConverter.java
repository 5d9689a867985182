/*
 * Maps one official notice model onto its view model. The raw fields are copied as they are, and
 * the nested user goes through UsersModelConverter. The generic show* fields are then filled from
 * the values just copied.
 */
package com.alrilin.core.module.notice.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.notice.model.NoticeOfficialsModel;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeOfficialsViewModel;
import com.alrilin.core.module.user.bll.converter.UsersModelConverter;

public class NoticeOfficialsModelConverter extends BaseViewModelConverter<NoticeOfficialsModel, NoticeOfficialsViewModel> {

    @Override
    protected void convert(NoticeOfficialsModel model, NoticeOfficialsViewModel viewModel) {
        viewModel.content = model.content;
        viewModel.cover = model.cover;
        viewModel.formatTime = model.formatTime;
        viewModel.height = model.height;
        viewModel.isRead = model.isRead;
        viewModel.officialDetailId = model.officialDetailId;
        viewModel.type = model.type;
        viewModel.unionId = model.unionId;
        viewModel.userInfo = new UsersModelConverter().changeToViewModel(model.userInfo);

        // The show* fields mirror content, cover, time and user, so official and trend notices
        // expose the same set; showType 0 marks an official notice, while
        // NoticeTrendsModelConverter sets 1.
        viewModel.showContent = viewModel.content;
        viewModel.showCover = viewModel.cover;
        viewModel.showFomartTime = viewModel.formatTime;
        viewModel.showUserInfo = viewModel.userInfo;
        viewModel.showType = 0;
    }
}
