/*
 * Fetches guest-mode recommendations and stores the converted GuestRecommendViewModel on the given
 * GuestViewCache. It then signals success to the UI callback so the screen can read the cache.
 */
package com.alrilin.core.module.client.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.client.bll.converter.GuestRecommendConverter;
import com.alrilin.core.module.client.bll.service.ClientService;
import com.alrilin.core.module.client.model.GuestRecommendModel;
import com.alrilin.core.module.client.ui.viewcache.GuestViewCache;
import com.alrilin.core.module.client.ui.viewmodel.GuestRecommendViewModel;

/**
 * 游客推荐模块控制器
 */
public class GuestController extends SCBaseController {

    /**
     * 获取游客模式推荐
     */
    public boolean toGetGuestRecommend(final GuestViewCache viewCache, SCUICallback uiCallback) {
        // A new ClientService for each call; the handle is returned only as a boolean and is never
        // cancelled here.
        ClientService clientService = new ClientService();
        HPRequestHandle requestHandle = clientService.guestRecommend(new SCHttpCallback<GuestRecommendModel, GuestRecommendViewModel>(viewCache, uiCallback) {

            @Override
            public void onRealSuccess(String content, GuestRecommendViewModel viewModel, String url, boolean isCache) {
                super.onRealSuccess(content, viewModel, url, isCache);

                // Assigned before sendSimpleSuccess so the cache already holds the news and trend
                // lists when the UI reacts.
                viewCache.viewModel = viewModel;

                // Called without a null check, so callers must pass a non-null uiCallback.
                this.uiCallback.sendSimpleSuccess();
            }

            @Override
            public BaseViewModelConverter<GuestRecommendModel, GuestRecommendViewModel> getConverter() {
                return new GuestRecommendConverter();
            }
        });
        return requestHandle != null;
    }
}
