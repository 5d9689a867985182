/*
 * Bridges one WebView page and native handlers. Incoming jockey: URLs are caught by the inner
 * client, parsed in processUrl, optionally checked against the page URL, and then either resolve a
 * pending send callback by id or go to dispatchEvent, which runs every handler for the type and
 * answers the page once. send gives each outgoing message a rising id and keeps its callback until
 * the page replies. The handlers map, the callbacks map and messageCount are state held by each
 * instance.
 */
package com.alrilin.core.common.dal.jockeyjs;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrozo.android.util.HPLog;
import com.alrilin.core.common.utils.GsonHelper;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jockey的实现。
 * 网页 -> native：网页加载 jockey://&lt;type&gt;/&lt;id&gt;?&lt;url编码的JSON {id,type,host,payload}&gt;，
 * 由本类的WebViewClient拦截，交给on(type, ...)注册的handler，全部完成后执行
 * javascript:Jockey.triggerCallback("id", 结果JSON) 通知网页；
 * native -> 网页：send执行 javascript:Jockey.trigger("type", id, payload)，网页处理完后加载
 * jockey://callback/&lt;id&gt;?...，此时调用send时传入的回调。
 * 其它url交给setWebViewClient设置的WebViewClient。
 */
public class JockeyImpl implements Jockey {

    private static final String TAG = "JockeyImpl";
    private static final String SCHEME = "jockey";
    private static final String TYPE_CALLBACK = "callback";

    /**
     * Handlers for each event type, kept in registration order.
     */
    private final Map<String, List<JockeyHandler>> handlers = new HashMap<String, List<JockeyHandler>>();
    /**
     * Pending send callbacks keyed by message id; each is removed when the page answers, so it
     * runs at most once.
     */
    private final Map<Integer, JockeyCallback> callbacks = new HashMap<Integer, JockeyCallback>();
    /**
     * Pre-incremented in send, so ids start at 1; processUrl treats an id of 0 as absent.
     */
    private int messageCount = 0;
    private OnValidateListener onValidateListener;
    /**
     * A single client per instance; configure installs it and setWebViewClient only changes where
     * it forwards calls.
     */
    private final JockeyWebViewClient client = new JockeyWebViewClient();

    /**
     * 每次返回新的实例，各个WebView的事件互不影响
     */
    public static Jockey getDefault() {
        return new JockeyImpl();
    }

    @Override
    public void configure(WebView webView) {
        // A null WebView is ignored.
        if (webView != null) {
            // JavaScript has to be on because both directions work by loading javascript: URLs.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(client);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The delegate gets every URL that is not jockey: and every page event.
        this.client.delegate = client;
    }

    @Override
    public void setOnValidateListener(OnValidateListener listener) {
        this.onValidateListener = listener;
    }

    @Override
    public void on(String eventName, JockeyHandler... newHandlers) {
        List<JockeyHandler> list = handlers.get(eventName);
        if (list == null) {
            list = new ArrayList<JockeyHandler>();
            handlers.put(eventName, list);
        }
        // 同一个handler重复注册只保留一次
        for (JockeyHandler handler : newHandlers) {
            // Null handlers are skipped, and a handler already in the list (by equals) is not
            // added again.
            if (handler != null && !list.contains(handler)) {
                list.add(handler);
            }
        }
    }

    @Override
    public void off(String eventName) {
        // Drops all handlers of this type; callbacks still waiting from send are not affected.
        handlers.remove(eventName);
    }

    @Override
    public void send(String eventName, WebView webView, Object payload, JockeyCallback callback) {
        // An id is used up even without a callback, so the page always gets a unique one.
        int id = ++messageCount;
        if (callback != null) {
            callbacks.put(id, callback);
        }
        // The event name is passed through Gson so it arrives as a quoted JS string; e.g. the
        // third send of "share" with no payload loads javascript:Jockey.trigger("share", 3, {}).
        webView.loadUrl("javascript:Jockey.trigger(" + GsonHelper.getGsonInstance().toJson(eventName)
                + ", " + id + ", " + toJson(payload) + ")");
    }

    @Override
    public void send(String eventName, WebView webView, JockeyCallback callback) {
        send(eventName, webView, null, callback);
    }

    @Override
    public void send(String eventName, WebView webView, Object payload) {
        send(eventName, webView, payload, null);
    }

    @Override
    public void send(String eventName, WebView webView) {
        send(eventName, webView, null, null);
    }

    @Override
    public void triggerCallbackOnWebView(WebView webView, int callback, Map<Object, Object> payload) {
        // A null payload is sent as the literal null here, unlike toJson, which turns null into
        // {}.
        webView.loadUrl("javascript:Jockey.triggerCallback(\"" + callback + "\", "
                + (payload == null ? "null" : toJson(payload)) + ")");
    }

    @Override
    public void clear() {
        // messageCount is not reset, so ids keep growing after a clear.
        handlers.clear();
        callbacks.clear();
    }

    @Override
    public boolean handles(String event) {
        List<JockeyHandler> list = handlers.get(event);
        // A type whose list exists but is empty counts as not handled.
        return list != null && !list.isEmpty();
    }

    /**
     * JSON文本作为脚本放进javascript: url，'%'改用JS的unicode转义写法，以免被当作url转义
     */
    private static String toJson(Object payload) {
        if (payload == null) {
            // A missing payload becomes an empty JSON object.
            return "{}";
        }
        return GsonHelper.getGsonInstance().toJson(payload).replace("%", "\\u0025");
    }

    private static boolean isJockeyUrl(String url) {
        return url != null && url.startsWith(SCHEME + ":");
    }

    /**
     * 解析网页发来的jockey://消息并分发
     */
    private void processUrl(WebView webView, String url) {
        try {
            URI uri = new URI(url);
            // The authority is the event type, or "callback" for a reply to send.
            String kind = uri.getAuthority();
            // The query holds the JSON message; if it is missing, fromJson gives null and an empty
            // message is used instead.
            JockeyWebViewPayload message = GsonHelper.getGsonInstance().fromJson(uri.getQuery(), JockeyWebViewPayload.class);
            if (message == null) {
                message = new JockeyWebViewPayload();
            }
            // A type inside the JSON wins over the authority for dispatch, but the callback check
            // below still uses the authority.
            if (message.type == null) {
                message.type = kind;
            }
            String path = uri.getPath();
            // The path gives the id only when the JSON has none: "/7" gives 7; a path that is not
            // a number throws, and the message is just logged.
            if (message.id == 0 && path != null && path.length() > 1) {
                message.id = Integer.parseInt(path.substring(1));
            }
            // The current page URL is checked, not the jockey URL; a rejected page triggers
            // neither a callback nor a handler.
            if (onValidateListener != null && !onValidateListener.validate(webView.getUrl())) {
                throw new HostValidationException();
            }
            if (TYPE_CALLBACK.equals(kind)) {
                // An unknown or already answered id is ignored.
                JockeyCallback callback = callbacks.remove(message.id);
                if (callback != null) {
                    callback.call(message.payload);
                }
            } else {
                dispatchEvent(webView, message);
            }
        } catch (HostValidationException e) {
            HPLog.e(TAG, "host not allowed: " + url);
        } catch (Exception e) {
            HPLog.e(TAG, "bad jockey url: " + url, e);
        }
    }

    private void dispatchEvent(final WebView webView, JockeyWebViewPayload message) {
        List<JockeyHandler> list = handlers.get(message.type);
        if (list == null || list.isEmpty()) {
            HPLog.i(TAG, "no handler for event " + message.type);
            return;
        }
        final int id = message.id;
        // Handlers get an empty map rather than null when the page sent no payload.
        final Map<Object, Object> data = message.payload != null ? message.payload : new HashMap<Object, Object>();
        // A copy, so calling on or off while handlers run does not change how many completions are
        // awaited.
        final List<JockeyHandler> targets = new ArrayList<JockeyHandler>(list);
        // 所有handler完成后回调网页一次，结果取最后一个非空结果
        final JockeyHandler.OnCompletedListener listener = new JockeyHandler.OnCompletedListener() {
            // Starts at the number of handlers; each completion counts it down by one.
            private int remaining = targets.size();
            private Map<Object, Object> result;

            @Override
            public void onCompleted(Map<Object, Object> payload) {
                if (payload != null) {
                    result = payload;
                }
                // The page is answered once, when the last handler finishes. Results that arrive
                // in the order {a}, null, {b} send {b}; if every result is null, null is sent.
                if (--remaining == 0) {
                    triggerCallbackOnWebView(webView, id, result);
                }
            }
        };
        for (JockeyHandler handler : targets) {
            handler.perform(data, listener);
        }
    }

    /**
     * 拦截jockey://，其它交给外部设置的WebViewClient
     */
    private class JockeyWebViewClient extends WebViewClient {
        WebViewClient delegate;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true so the WebView does not try to navigate to the jockey: URL.
            if (isJockeyUrl(url)) {
                processUrl(view, url);
                return true;
            }
            // With no delegate, the default WebViewClient behavior applies.
            return delegate != null ? delegate.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page event goes to the delegate when one is set, otherwise to the default
            // behavior.
            if (delegate != null) {
                delegate.onPageStarted(view, url, favicon);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) {
                delegate.onPageFinished(view, url);
            } else {
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (delegate != null) {
                delegate.onReceivedError(view, errorCode, description, failingUrl);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (delegate != null) {
                delegate.onReceivedSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }
    }
}
