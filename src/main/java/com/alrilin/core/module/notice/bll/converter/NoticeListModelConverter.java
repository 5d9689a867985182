/*
 * Copies the four notice counters from a parsed NoticeListModel onto the NoticeListViewModel one
 * field at a time, with no transformation; the view model is passed in by the caller, so convert
 * only fills it.
 */
package com.alrilin.core.module.notice.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.notice.model.NoticeListModel;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeListViewModel;

public class NoticeListModelConverter extends BaseViewModelConverter<NoticeListModel, NoticeListViewModel> {

    @Override
    protected void convert(NoticeListModel model, NoticeListViewModel viewModel) {
        viewModel.fansNum = model.fansNum;
        viewModel.officialNum = model.officialNum;
        viewModel.trendsFavNum = model.trendsFavNum;
        viewModel.trendsReplyNum = model.trendsReplyNum;
    }
}
