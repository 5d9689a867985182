/*
 * Starts app-initialization and upload-token requests through ClientService. On init success,
 * InitService stores the converted InitViewModel in memory and in SharedPreferences before the UI
 * callback is told of success.
 */
package com.alrilin.core.module.client.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.client.bll.converter.InitModelConverter;
import com.alrilin.core.module.client.bll.service.ClientService;
import com.alrilin.core.module.client.bll.service.InitService;
import com.alrilin.core.module.client.model.InitModel;
import com.alrilin.core.module.news.ui.viewmodel.InitViewModel;

/**
 * 客户端Controller类
 */
public class ClientController extends SCBaseController {
    /**
     * Static, so every controller instance shares the last init handle, and a new init cancels the
     * one before it.
     */
    private static HPRequestHandle requestHandle;
    private ClientService clientService = new ClientService();

    /**
     * 初始化App
     */
    public boolean toInit(SCUICallback uiCallback) {
        cancelSingleRequest(requestHandle);
        // Passes no view cache; the result goes to InitService instead.
        requestHandle = clientService.init(new SCHttpCallback<InitModel, InitViewModel>(null, uiCallback) {
            @Override
            public void onRealSuccess(String content, InitViewModel viewModel, String url, boolean isCache) {
                super.onRealSuccess(content, viewModel, url, isCache);

                //进行初始化的SP保存
                new InitService().setInitViewModel(viewModel);

                // uiCallback may be null; the model is still saved in that case.
                if (uiCallback != null) {
                    uiCallback.sendSimpleSuccess();
                }
            }

            @Override
            public BaseViewModelConverter<InitModel, InitViewModel> getConverter() {
                return new InitModelConverter();
            }
        });
        if (uiCallback != null) {
            uiCallback.checkRequestHandle(requestHandle);
        }
        // True only when ClientService returned a handle.
        return requestHandle != null;
    }

    /**
     * Unlike init, this handle is neither kept nor cancelled; the caller's own callback handles
     * the response.
     */
    public boolean toGetQiNiuToken(SCHttpCallback httpCallback) {
        HPRequestHandle requestHandle = clientService.getQiNiuToken(httpCallback);
        return requestHandle != null;
    }
}
