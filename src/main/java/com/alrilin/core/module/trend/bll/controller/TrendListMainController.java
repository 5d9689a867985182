/*
 * Loads the paged trend list for the main trend screen, sending an empty lastId on refresh and the
 * cached viewModel.lastId when loading more. Responses go through TrendCoterieListModelConverter
 * into the list callback with the cache and refresh flag, and a successful response marks the
 * cache as initialized. The handle of the latest request is kept so cancelAllRequest can cancel it
 * after the base controller's requests.
 */
package com.alrilin.core.module.trend.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.trend.bll.converter.TrendCoterieListModelConverter;
import com.alrilin.core.module.trend.bll.service.TrendService;
import com.alrilin.core.module.trend.model.TrendCoterieListModel;
import com.alrilin.core.module.trend.ui.viewcache.TrendListViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.TrendCoterieListViewModel;

//动态列表controller
public class TrendListMainController extends SCBaseController {
    /**
     * Replaced on each call, so only the newest list request can be cancelled through it.
     */
    private HPRequestHandle requestHandle;

    public boolean toGetTrendList(final TrendListViewCache viewCache, boolean isRefresh, SCUICallback uiCallback) {
        TrendService service = new TrendService();
        String lastId = "";
        if (!isRefresh) lastId = viewCache.viewModel.lastId;
        requestHandle = service.getTrendList(lastId, new SCListHttpCallback<TrendCoterieListModel, TrendCoterieListViewModel>(viewCache, isRefresh, uiCallback) {
            @Override
            public BaseViewModelConverter<TrendCoterieListModel, TrendCoterieListViewModel> getConverter() {
                return new TrendCoterieListModelConverter();
            }

            @Override
            public void onRealSuccess(String content, TrendCoterieListViewModel viewModel, String url, boolean isCache) {
                // The parameter names here differ from the other controllers' overrides, but the
                // four arguments are passed to super in the same order they arrive.
                super.onRealSuccess(content, viewModel, url, isCache);
                // 加载成功后才算初始化，SCXListUICallback据此打开上拉加载
                viewCache.isInit = true;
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
