/*
 * Implements every H5Callback method with an empty body, so a subclass overrides only the events
 * it needs. Among the defaults, onJsTimeout returns false and doPerform returns null.
 */
package com.alrilin.core.module.h5.interfaces.impl;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.alrilin.core.module.h5.interfaces.H5Callback;

import java.util.Map;

/**
 * H5Callback的空实现，按需覆盖
 */
public class SimpleH5Callback implements H5Callback {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean onJsTimeout() {
        return false;
    }

    @Override
    public Map<Object, Object> doPerform(Map<Object, Object> payload) {
        return null;
    }

    @Override
    public void setJockeyEvents() {
    }
}
