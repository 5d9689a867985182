/*
 * Drives the trend detail screen: it loads a trend's detail with its paged replies, adds a reply,
 * deletes a reply and deletes the whole trend, each through a new TrendService. Most calls share
 * the TrendDetailViewCache, whose detailModel supplies the trend id and the paging cursor and
 * receives merged or newly added replies. Every method returns whether the service handed back a
 * request handle.
 */
package com.alrilin.core.module.trend.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.trend.bll.converter.TrendDetailModelConverter;
import com.alrilin.core.module.trend.bll.converter.TrendReplyModelConverter;
import com.alrilin.core.module.trend.bll.service.TrendService;
import com.alrilin.core.module.trend.model.TrendDetailModel;
import com.alrilin.core.module.trend.model.TrendReplyModel;
import com.alrilin.core.module.trend.ui.viewcache.TrendDetailViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.TrendDetailViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendReplyViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;

import java.util.ArrayList;
import java.util.List;

//动态详情controller

public class TrendDetailController extends SCBaseController {

    /**
     * Loads the detail for viewCache.detailModel.detail.trendId; isRefresh chooses between
     * fetching from the start and fetching the page after the cached cursor.
     */
    public boolean toGetTrendDetail(final TrendDetailViewCache viewCache, boolean isRefresh, SCUICallback uiCallback) {
        TrendService service = new TrendService();
        // On refresh the cursor stays null, so no lastId is sent; only a load-more sends the
        // lastId saved from the previous page.
        String lastId = null;
        if (!isRefresh) lastId = viewCache.detailModel.lastId;
        HPRequestHandle requestHandle = service.getTrendDetail(viewCache.detailModel.detail.trendId,lastId,new SCListHttpCallback<TrendDetailModel, TrendDetailViewModel>(viewCache,isRefresh,uiCallback) {
            @Override
            public BaseViewModelConverter<TrendDetailModel, TrendDetailViewModel> getConverter() {
                return new TrendDetailModelConverter();
            }

            @Override
            public void onRealSuccess(String url, TrendDetailViewModel viewModel, String rawData, boolean status) {
                super.onRealSuccess(url, viewModel, rawData, status);
                // Set only after a successful response, so isInit stays false until a load has
                // succeeded.
                viewCache.isInit = true;
            }

            // Load-more does not call the base handling; it appends the new page to the cached
            // reply list and advances the cursor, e.g. 10 cached replies plus a page of 5 leave 15
            // and the page's lastId. A null or empty page changes nothing, so the cursor is not
            // moved either.
            @Override
            public void onLoadMoreSuceess(String url, TrendDetailViewModel viewModel, String rawData, boolean status) {
                if(viewModel.listData!= null && viewModel.listData.size() > 0) {
                    List<TrendReplyViewModel> resouceList = viewCache.detailModel.listData;
                    resouceList.addAll(viewModel.listData);
                    // The response is pointed at the merged list, so the response and the cache
                    // end up holding the same full list.
                    viewModel.listData = resouceList;
                    viewCache.detailModel.listData = viewModel.listData;
                    viewCache.detailModel.lastId = viewModel.lastId;
                }
            }
        });
        return requestHandle != null;
    }

    /**
     * Posts viewCache.newReplyContent as a reply on the current trend, passing trendReplyId
     * through to the service unchanged.
     */
    public boolean toAddReply(TrendDetailViewCache viewCache, int trendReplyId, SCUICallback uiCallback) {
        TrendService service = new TrendService();
        // The callback is given no view cache, so the new reply is put into the cache by hand in
        // onRealSuccess below.
        HPRequestHandle requestHandle = service.addReply(viewCache.detailModel.detail.trendId, viewCache.newReplyContent, trendReplyId, new SCHttpCallback<TrendReplyModel, TrendReplyViewModel>(null, uiCallback, false) {
            @Override
            public BaseViewModelConverter<TrendReplyModel, TrendReplyViewModel> getConverter() {
                return new TrendReplyModelConverter();
            }

            @Override
            public void onRealSuccess(String url, TrendReplyViewModel viewModel, String rawData, boolean status) {
                super.onRealSuccess(url, viewModel, rawData, status);
                // The reply is flagged as new and inserted at index 0, so it sits ahead of the
                // replies already loaded; the list is created first when none exists yet.
                viewModel.isNew = true;
                if (viewCache.detailModel.listData == null) viewCache.detailModel.listData = new ArrayList<>();
                viewCache.detailModel.listData.add(0, viewModel);
                uiCallback.sendSimpleSuccess();
            }
        });
        return requestHandle != null;
    }

    /**
     * Deletes a reply by trend id and reply id; success only notifies the callback, and the cached
     * reply list is not changed here.
     */
    public boolean toDelReply(TrendDetailViewCache viewCache, int trendReplyId, final SCUICallback callback) {
        TrendService service = new TrendService();
        HPRequestHandle requestHandle = service.delReply(viewCache.detailModel.detail.trendId, trendReplyId, new SCHttpCallback() {
            @Override
            public void onRealSuccess(String url, DefaultModel viewModel, String rawData, boolean status) {
                super.onRealSuccess(url, viewModel, rawData, status);
                callback.sendSimpleSuccess();
            }
        });
        return requestHandle != null;
    }

    //删除动态
    public boolean toDelTrend(TrendViewModel viewModel, final SCUICallback callback) {
        TrendService service = new TrendService();
        // Deletes the trend by the id in the given view model; inside the callback, the parameter
        // viewModel is the response DefaultModel and shadows the method's argument.
        HPRequestHandle requestHandle = service.delTrend(viewModel.trendId, new SCHttpCallback() {
            @Override
            public void onRealSuccess(String url, DefaultModel viewModel, String rawData, boolean status) {
                super.onRealSuccess(url, viewModel, rawData, status);
                callback.sendSimpleSuccess();
            }
        });
        return requestHandle != null;
    }
}
