/*
 * A BBSWebView connected to the Jockey JavaScript bridge. Construction first runs the parent's
 * touch setup, then applies WebView settings and configures Jockey with this view, a WebViewClient
 * and a WebChromeClient. Page events, errors, JS timeouts and Jockey payloads go to an optional
 * H5Callback, and links that are not Jockey URLs open in BrowserActivity instead of this view.
 * sendMessageToJS and onJSEvent send and receive Jockey messages, and destroy unhooks the bridge
 * and clients before the platform teardown.
 */
package com.alrilin.core.module.h5.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.jockeyjs.Jockey;
import com.alrilin.core.common.dal.jockeyjs.JockeyAsyncHandler;
import com.alrilin.core.common.dal.jockeyjs.JockeyCallback;
import com.alrilin.core.common.dal.jockeyjs.JockeyImpl;
import com.alrilin.core.module.browser.ui.activitys.BrowserActivity;
import com.alrilin.core.module.h5.interfaces.H5Callback;
import com.alrilin.core.module.news.model.NewsJsParamsModel;
import com.alrilin.core.module.news.utils.JSParamsUtil;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesViewerActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class JockeyJSWebView extends BBSWebView {

    /**
     * Set once in initJockeyJS and used by every send, registration and destroy.
     */
    private Jockey jockey;
    /**
     * Optional host hooks; each use checks for null, so the view also works without one.
     */
    private H5Callback callback;

    public static final String TAG = JockeyJSWebView.class.getSimpleName();

    public JockeyJSWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        // The parent constructor has already run BBSWebView's own init, and field initializers
        // such as jockeyAsyncHandler are set, before this init runs.
        super(context, attrs, defStyle, privateBrowsing);
        init();
    }

    public JockeyJSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public JockeyJSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JockeyJSWebView(Context context) {
        super(context);
        init();
    }

    // 和native有回调事件时
    public void setH5Callback(H5Callback h5Callback) {
        this.callback = h5Callback;
    }

    private void init() {

        initWebView();

        initJockeyJS();
    }

    @SuppressLint("NewApi")
	private void initWebView(){
        //WebView setting 设置
        final WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        if(Build.VERSION.SDK_INT>12)webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadsImagesAutomatically(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 禁用缓存功能
        // 3.0以上版本用这个
        if(Build.VERSION.SDK_INT > 11)setLayerType(View.LAYER_TYPE_NONE, null);
    }
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HPLog.i(TAG, "onConfigurationChanged");
    }

    public boolean isJockeyScheme(URI url) {
        // True only for the jockey scheme with a non-empty query, so an ordinary http link never
        // counts.
        return (url.getScheme().equals("jockey") && (!url.getQuery().equals("")));
    }
    private void initJockeyJS() {

        if(jockey==null){
            jockey = JockeyImpl.getDefault();
        }
        jockey.configure(this);

        //jockey事件捕获
        jockey.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //判断是否是JockeyJS的scheme 或者是其他
                try {
                    // A URL that fails to parse is logged and falls through to default handling,
                    // as Jockey URLs do.
                    URI uri = new URI(url);

                    if (!isJockeyScheme(uri)) {
                        HPLog.i(TAG, "WEBVIEW加载的url=" + url);
                        // Any other link opens in the in-app browser screen, and returning true
                        // keeps this view from loading it.
                        openBrowser(url);
                        return true;
                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if(callback != null){
                    callback.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);

                // Turns image loading back on after initWebView disabled it, so images load once
                // the page itself has finished.
                view.getSettings().setLoadsImagesAutomatically(true);
                if(callback != null){
                    callback.onPageFinished(view, url);
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL error is only logged after the default handling, which cancels the load.
                super.onReceivedSslError(view, handler, error);
                HPLog.e(TAG, error.toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                HPLog.e(TAG, "errorCode=" + errorCode + ",description="+description +",failingUrl=" + failingUrl);

                if(callback != null){
                    callback.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });

        // This runs from the constructor while callback is still null, so only showImages is
        // registered here; the host's events are added only if setJockeyEvents is called again
        // after setH5Callback.
        setJockeyEvents();

        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public boolean onJsTimeout() {
                // With a callback the host decides; without one the platform default applies.
                return callback != null ? callback.onJsTimeout() : super.onJsTimeout();
            }
        };
        setWebChromeClient(webChromeClient);
    }

    private void openBrowser(String url) {
        BrowserActivity.startBrowserActivity(url);
    }


    /**
     * Shared handler for every event registered through onJSEvent(type): it logs the payload,
     * handles showImages itself, then passes any event type to the callback.
     */
    private JockeyAsyncHandler jockeyAsyncHandler = new JockeyAsyncHandler(){
        @Override
        protected Map<Object, Object> doPerform(Map<Object, Object> payload) {

            HPLog.i(TAG, payload.toString());
            // The event type is carried in the payload under the jokeyType key.
            String type = (String) payload.get("jokeyType");

            try {
                // Parsing and the activity cast are inside the try, so a bad payload or a host
                // context that is not an HPBaseActivity ends in a logged stack trace and a null
                // result.
                NewsJsParamsModel params = JSParamsUtil.getParams(payload);

                if("showImages".equals(type)){
                    PicturesViewerActivity.startActivityWithUrl((HPBaseActivity)getContext(), params.images, params.index);
                }

                // The callback's map becomes the reply, for showImages events too; without a
                // callback the reply is null.
                if(callback != null){
                    return callback.doPerform(payload);
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return null;
        }
    };

    /**
     * @param type
     * @param complete
     * @param payload
     */
    public void sendMessageToJS(String type, Map<Object, Object> payload,
                                JockeyCallback complete) {
        // With a completion callback the reply is routed to complete; without one the message is
        // sent without it, and with no bridge nothing is sent.
        if (jockey != null && complete != null) {
            jockey.send(type, this, payload, complete);
        } else if (jockey != null) {
            jockey.send(type, this, payload);
        }
    }

    /**
     * js向native同步发送消息
     *
     * @param type
     * @param jockeyAsyncHandler
     */
    public void onJSEvent(String type,
                          JockeyAsyncHandler jockeyAsyncHandler) {
        if (jockey != null) {
            // Registers the handler for the event type; the one-argument overload below uses the
            // shared jockeyAsyncHandler.
            jockey.on(type, jockeyAsyncHandler);
        }
    }


    public void onJSEvent(String type) {
        onJSEvent(type, jockeyAsyncHandler);
    }

    /**
     * 设置jockeyJS的网页方法
     *
     */
    public void setJockeyEvents() {

        // Always registers the built-in showImages handler, then lets the host add its own events.
        onJSEvent("showImages");

        if(callback != null){
            callback.setJockeyEvents();
        }
    }

    public void setWebViewHeight(int height){
        ViewGroup.LayoutParams params = getLayoutParams();

        // The height arrives in dp and is converted to pixels; the view must already have layout
        // params, for example from being added to a parent.
        params.height = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), height);

        setLayoutParams(params);
    }

    @Override
    public void destroy() {
        // Touch handling and loading stop before the view is detached and torn down.
        setOnTouchListener(null);
        stopLoading();
        // Detach this view from its direct parent before tearing down, when the parent is a ViewGroup.
        ViewParent view = getParent();
        removeAllViews();

        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeView(this);
        }

        // Clears the registered events and unbinds this view, so the bridge no longer calls into
        // it.
        jockey.clear(); // 清除jockey里注册的事件
        jockey.configure(null);
        setWebChromeClient(null);
        setWebViewClient(null);
        // BBSWebView.destroy marks the view destroyed, so loadUrl is ignored from now on.
        super.destroy();
    }
}
