/*
 * Turns a page of trend notices into its view model, converting each list entry with
 * NoticeTrendsModelConverter and keeping lastId as the cursor for the next page; NoticeService
 * produces this model for both reply and like notices.
 */
package com.alrilin.core.module.notice.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.notice.model.NoticeTrendsReplyModel;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeTrendsReplyViewModel;

public class NoticeTrendsReplyModelConverter extends BaseViewModelConverter<NoticeTrendsReplyModel, NoticeTrendsReplyViewModel> {

    @Override
    protected void convert(NoticeTrendsReplyModel model, NoticeTrendsReplyViewModel viewModel) {
        viewModel.listData = new NoticeTrendsModelConverter().convertList(model.list);
        viewModel.lastId = model.lastId;
    }
}
