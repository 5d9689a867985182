/*
 * Holds the state of one trend upload: its view model, request handle, UI callback for the HTTP
 * result and an UploadCallback. It has no logic; each field stays null until its setter is called,
 * and setters replace the previous value.
 */
package com.alrilin.core.module.trend.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.trend.ui.viewmodel.TrendUploadViewModel;
import com.alrilin.core.module.upload.ui.callback.UploadCallback;

public class TrendUploadStates {

    /**
     * Nothing here copies or checks values; getters return the same objects last set.
     */
    private TrendUploadViewModel uploadViewModel;

    //请求handle
    private HPRequestHandle requestHandle;

    //deal with http
    private SCUICallback callback;

    private UploadCallback uploadCallback;

    public SCUICallback getCallback() {
        return callback;
    }

    public void setCallback(SCUICallback callback) {
        this.callback = callback;
    }

    public UploadCallback getUploadCallback() {
        return uploadCallback;
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public TrendUploadViewModel getUploadViewModel() {
        return uploadViewModel;
    }

    public void setUploadViewModel(TrendUploadViewModel uploadViewModel) {
        this.uploadViewModel = uploadViewModel;
    }

    public HPRequestHandle getRequestHandle() {
        return requestHandle;
    }

    public void setRequestHandle(HPRequestHandle requestHandle) {
        this.requestHandle = requestHandle;
    }
}
