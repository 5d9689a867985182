/*
 * Hooks a host gives JockeyJSWebView: page start, finish and error events, the JS timeout
 * decision, handling of Jockey payloads and registration of extra Jockey events.
 */
package com.alrilin.core.module.h5.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

import java.util.Map;

public interface H5Callback {

    void onPageStarted(WebView view, String url, Bitmap favicon);

     void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    boolean onJsTimeout();

    Map<Object, Object> doPerform(Map<Object, Object> payload);

    void setJockeyEvents();
}
