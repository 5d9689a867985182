/*
 * Turns a page of official notices into its view model. Each entry of the model's list goes
 * through NoticeOfficialsModelConverter.convertList, and the paging cursor lastId is carried over
 * unchanged for the next request.
 */
package com.alrilin.core.module.notice.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.notice.model.NoticeOfficialsListModel;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeOfficialsListViewModel;

public class NoticeOfficialsListModelConverter extends BaseViewModelConverter<NoticeOfficialsListModel, NoticeOfficialsListViewModel> {

    @Override
    protected void convert(NoticeOfficialsListModel model, NoticeOfficialsListViewModel viewModel) {
        viewModel.listData = new NoticeOfficialsModelConverter().convertList(model.list);
        viewModel.lastId = model.lastId;
    }
}
