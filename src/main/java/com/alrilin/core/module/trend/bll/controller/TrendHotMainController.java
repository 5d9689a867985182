/*
 * Fetches the list of hot trend categories and stores the converted result in the
 * TrendHotViewCache. At most one such request is tracked: each call cancels the previously stored
 * handle before starting a new one, and cancelAllRequest cancels it after the base controller's
 * requests.
 */
package com.alrilin.core.module.trend.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.trend.bll.converter.TrendHotModelConverter;
import com.alrilin.core.module.trend.bll.service.TrendService;
import com.alrilin.core.module.trend.model.TrendHotModel;
import com.alrilin.core.module.trend.ui.viewcache.TrendHotViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.TrendHotViewModel;

public class TrendHotMainController extends SCBaseController{
    private HPRequestHandle requestHandle;

    public void toGetTrendHotList(TrendHotViewCache viewCache, SCUICallback uiCallback) {
        TrendService service = new TrendService();
        // Cancels the request from any earlier call before the handle field is replaced by the new
        // one.
        cancelSingleRequest(requestHandle);
        requestHandle = service.getHotCategoryList(new SCHttpCallback<TrendHotModel, TrendHotViewModel>(viewCache,uiCallback) {
            @Override
            public BaseViewModelConverter<TrendHotModel, TrendHotViewModel> getConverter() {
                return new TrendHotModelConverter();
            }

            @Override
            public void onRealSuccess(String url, TrendHotViewModel viewModel, String rawData, boolean status) {
                super.onRealSuccess(url, viewModel, rawData, status);
                // The cache is updated before sendSimpleSuccess, so it already holds the new model
                // when the UI callback runs.
                viewCache.viewModel = viewModel;
                uiCallback.sendSimpleSuccess();
            }
        });
        // Instead of returning a boolean like the other controllers, the handle, possibly null, is
        // passed to the UI callback's checkRequestHandle.
        uiCallback.checkRequestHandle(requestHandle);
    }

    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();
        cancelSingleRequest(requestHandle);
    }
}
