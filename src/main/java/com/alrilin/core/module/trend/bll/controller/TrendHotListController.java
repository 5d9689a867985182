/*
 * Loads one page of the hot trend list for the category in viewCache.trendHotCategoryId, with
 * isRefresh choosing the first page (empty lastId) or the page after the cached viewModel.lastId.
 * The response is converted by TrendHotListModelConverter and handled by the list callback
 * together with the cache and the refresh flag. The latest request handle is kept so
 * cancelAllRequest can cancel it after the base controller's requests.
 */
package com.alrilin.core.module.trend.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.trend.bll.converter.TrendHotListModelConverter;
import com.alrilin.core.module.trend.bll.service.TrendService;
import com.alrilin.core.module.trend.model.TrendHotListModel;
import com.alrilin.core.module.trend.ui.viewcache.TrendHotListViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.TrendHotListViewModel;

public class TrendHotListController extends SCBaseController {
    /**
     * Each call overwrites this handle, so cancelAllRequest reaches only the most recent request.
     */
    private HPRequestHandle requestHandle;

    public boolean toGetTrendHotList(TrendHotListViewCache viewCache, boolean isRefresh, SCUICallback uiCallback) {
        TrendService service = new TrendService();
        String lastId = "";
        if (!isRefresh) lastId = viewCache.viewModel.lastId;
        requestHandle = service.getTrendHotList(viewCache.trendHotCategoryId,lastId,new SCListHttpCallback<TrendHotListModel, TrendHotListViewModel>(viewCache,isRefresh,uiCallback) {
            @Override
            public BaseViewModelConverter<TrendHotListModel, TrendHotListViewModel> getConverter() {
                return new TrendHotListModelConverter();
            }
        });
        return requestHandle != null;
    }

    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();

        cancelSingleRequest(requestHandle);
    }
}
