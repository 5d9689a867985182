package com.alrilin.core.common.dal.jockeyjs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * Javascript application to native code bridge.
 *
 * Facilitates two-way data communication and event listening between JS and App contexts.
 */
public interface Jockey {

    /**
     * Binds the Jockey web client to a web view.
     *
     * @param webView
     *            a web view
     */
    void configure(WebView webView);

    void setWebViewClient(WebViewClient client);

    /**
     * The listener decides, from the page URL, whether calls from that page are processed.
     */
    void setOnValidateListener(OnValidateListener listener);

    /**
     * Registers an event handler.
     *
     * @param eventName
     *            name of event
     * @param handlers
     *            handlers for event
     */
    void on(String eventName, JockeyHandler... handlers);

    /**
     * Removes the handlers registered for this event name.
     */
    void off(String eventName);

    /**
     * Sends an event to the web view.
     *
     * @param eventName
     *            name of the event
     * @param webView
     *            target web view
     * @param payload
     *            payload data sent to the JS layer
     * @param callback
     *            callback invoked when the JS layer responds
     */
    void send(String eventName, WebView webView, Object payload, JockeyCallback callback);

    /**
     * Shorter forms of send that leave out the callback, the payload, or both.
     */
    void send(String eventName, WebView webView, JockeyCallback callback);

    void send(String eventName, WebView webView, Object payload);

    void send(String eventName, WebView webView);

    /**
     * Sends an event callback.
     *
     * @param callback
     *            callback
     * @param payload
     *            payload of data to send to the web context
     */
    void triggerCallbackOnWebView(WebView webView, int callback, Map<Object, Object> payload);

    /**
     * Remove all registered handlers.
     */
    void clear();

    /**
     * Returns <code>true</code> if the there is a handler registered for the given event.
     * 
     * @param event
     *            name of the event
     */
    boolean handles(String event);

    /**
     * Validates that the URL matches an expected URL.
     */
    public interface OnValidateListener {
        /**
         * @param url
         *            url of web page loaded in the web view
         * @return <code>true</code> if we should process calls from this JS context or reject it.
         */
        boolean validate(String url);
    }

}
