/*
 * Loads the trend notice lists, likes or replies, for a screen whose view cache type picks the
 * endpoint in getData. Both kinds share the same model, view model and converter types, so the
 * list callback fills the cache the same way for either. They also share one request handle, so
 * starting either load cancels any earlier load of either kind.
 */
package com.alrilin.core.module.notice.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.notice.bll.converter.NoticeTrendsReplyModelConverter;
import com.alrilin.core.module.notice.bll.service.NoticeService;
import com.alrilin.core.module.notice.model.NoticeTrendsReplyModel;
import com.alrilin.core.module.notice.ui.viewcache.NoticeTrendViewCache;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeTrendsReplyViewModel;

public class NoticeTrendsController extends BaseNoticeController<NoticeTrendViewCache> {
    private HPRequestHandle requestHandle;

    @Override
    public void getData(NoticeTrendViewCache viewCache, boolean isRefresh, SCUICallback uiCallback) {
        // Type 0 loads likes; any other type value loads replies.
        if (viewCache.type == 0) {
            getNoticeTrendsFav(viewCache, isRefresh, uiCallback);
        } else {
            getNoticeTrendsReply(viewCache, isRefresh, uiCallback);
        }
    }

    public void getNoticeTrendsFav(final NoticeTrendViewCache viewCache, boolean isRefresh, SCUICallback uiCallback) {
        NoticeService service = new NoticeService();
        String lastId = null;
        // null on refresh fetches the first page. For more pages, the last id held in the view
        // model continues the list.
        if (!isRefresh) {
            lastId = viewCache.viewModel.lastId;
        }

        cancelSingleRequest(requestHandle);
        requestHandle = service.getNoticeTrendsFav(lastId, new SCListHttpCallback<NoticeTrendsReplyModel, NoticeTrendsReplyViewModel>(viewCache, isRefresh, uiCallback) {
            @Override
            public Object onParserCompleted(String content, Object object, String url, boolean isCache) {
                return super.onParserCompleted(content, object, url, isCache);
            }

            @Override
            public BaseViewModelConverter<NoticeTrendsReplyModel, NoticeTrendsReplyViewModel> getConverter() {
                return new NoticeTrendsReplyModelConverter();
            }


        });
        uiCallback.checkRequestHandle(requestHandle);
    }

    public void getNoticeTrendsReply(final NoticeTrendViewCache viewCache, boolean isRefresh, SCUICallback uiCallback) {
        NoticeService service = new NoticeService();
        String lastId = null;
        if (!isRefresh) {
            lastId = viewCache.viewModel.lastId;
        }

        // This shares requestHandle with getNoticeTrendsFav, so a reply load also cancels a
        // pending like load.
        cancelSingleRequest(requestHandle);
        requestHandle = service.getNoticeTrendsReply(lastId, new SCListHttpCallback<NoticeTrendsReplyModel, NoticeTrendsReplyViewModel>(viewCache, isRefresh, uiCallback) {
            @Override
            public Object onParserCompleted(String content, Object object, String url, boolean isCache) {
                return super.onParserCompleted(content, object, url, isCache);
            }

            @Override
            public BaseViewModelConverter<NoticeTrendsReplyModel, NoticeTrendsReplyViewModel> getConverter() {
                return new NoticeTrendsReplyModelConverter();
            }
        });
        uiCallback.checkRequestHandle(requestHandle);
    }


    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();
        cancelSingleRequest(requestHandle);
    }
}
