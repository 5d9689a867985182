/*
 * Loads the official notice list page by page through NoticeService. Each response is converted
 * with NoticeOfficialsListModelConverter, and the list callback fills the view cache. A single
 * request handle is kept, so each load cancels the one before it.
 */
package com.alrilin.core.module.notice.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.notice.bll.converter.NoticeOfficialsListModelConverter;
import com.alrilin.core.module.notice.bll.service.NoticeService;
import com.alrilin.core.module.notice.model.NoticeOfficialsListModel;
import com.alrilin.core.module.notice.ui.viewcache.NoticeSystemListViewCache;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeOfficialsListViewModel;

public class NoticeSystemListController extends BaseNoticeController<NoticeSystemListViewCache> {
    private HPRequestHandle requestHandle;

    @Override
    public void getData(final NoticeSystemListViewCache viewcache, boolean isRefresh, SCUICallback uiCallback) {
        NoticeService service = new NoticeService();
        // A null lastId on refresh requests the first page. Otherwise paging resumes after the
        // last id in the cached view model.
        String lastId = null;
        if (!isRefresh) {
            lastId = viewcache.viewModel.lastId;
        }

        cancelSingleRequest(requestHandle);

        requestHandle = service.getNoticeTrendsOfficials(lastId, new SCListHttpCallback<NoticeOfficialsListModel, NoticeOfficialsListViewModel>(viewcache, isRefresh, uiCallback) {
            @Override
            public BaseViewModelConverter<NoticeOfficialsListModel, NoticeOfficialsListViewModel> getConverter() {
                return new NoticeOfficialsListModelConverter();
            }
        });

        // The new handle goes to the UI callback right after the request starts.
        uiCallback.checkRequestHandle(requestHandle);
    }


    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();
        cancelSingleRequest(requestHandle);
    }
}
