package com.alrilin.core.common.bll.callbacks;

import com.welrozo.android.net.http.HPHttpCallback;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.common.utils.ThrowableUtil;

import org.apache.http.Header;

/**
 * 网络请求回调基类. M is the model in the response's "data", VM its view model.
 * <p>
 * On the main thread: onSuccess -> onHttpSuccess(the parsed DefaultModel). Status 200:
 * toHandleDefaultModel -> toConvertData (getConverter() turns data into a VM; without a converter
 * the model itself stays) -> onRealSuccess with the VM, or with the DefaultModel. Any other status
 * goes to uiCallback.onFailue with the model (msg is the text shown, 700 logs out). A failed
 * request or an unreadable response goes to onFailure, and from there to uiCallback.onFailue.
 */
public class SCHttpCallback<M, VM> implements HPHttpCallback {

    public static final int STATUS_SUCCESS = 200;

    /**
     * Task id handed to the ui callback, as SCUICallback.sendSimpleSuccess does.
     */
    private static final int TASK_ID = -1;

    /**
     * Private, like isRefresh, so that the callers' own locals of these names stay visible in
     * their anonymous subclasses.
     */
    private SCViewCache viewCache;
    protected SCUICallback uiCallback;
    /**
     * true: the result replaces what the view shows; false: it adds to it (load more).
     */
    private boolean isRefresh = true;

    public SCHttpCallback() {
    }

    public SCHttpCallback(SCViewCache viewCache, SCUICallback uiCallback) {
        this(viewCache, uiCallback, true);
    }

    public SCHttpCallback(SCViewCache viewCache, SCUICallback uiCallback, boolean isRefresh) {
        this.viewCache = viewCache;
        this.uiCallback = uiCallback;
        this.isRefresh = isRefresh;
    }

    /**
     * Runs on the parsing worker; the parsed object is kept.
     */
    @Override
    public Object onParserCompleted(String content, Object object, String url, boolean isCache) {
        return object;
    }

    @Override
    public void onSuccess(String content, Object object, String url, int statusCode, Header[] headers,
                          byte[] responseBody, boolean isCache) {
        onSuccess(content, object, url, isCache);
    }

    @Override
    public void onSuccess(String content, Object object, String url, boolean isCache) {
        if (object instanceof DefaultModel) {
            onHttpSuccess(content, (DefaultModel) object, url, isCache);
        } else {
            onFailure(new Throwable(ThrowableUtil.PARSER_ERROR), content, url);
        }
    }

    /**
     * Every parsed response, whatever its status.
     */
    @SuppressWarnings("unchecked")
    public void onHttpSuccess(String content, DefaultModel model, String url, boolean isCache) {
        if (model.status == STATUS_SUCCESS) {
            Object result = toHandleDefaultModel(content, model, url, isCache);
            if (result instanceof DefaultModel) {
                onRealSuccess(content, (DefaultModel) result, url, isCache);
            } else {
                onRealSuccess(content, (VM) result, url, isCache);
            }
        } else if (uiCallback != null) {
            uiCallback.onFailue(TASK_ID, model, new Throwable(model.msg));
        }
    }

    /**
     * A response with status 200: what it hands on to onRealSuccess.
     */
    public Object toHandleDefaultModel(String content, DefaultModel model, String url, boolean isCache) {
        return toConvertData(content, model, url, isCache);
    }

    /**
     * The view model of the response's data, or the model itself when there is no converter or
     * no data.
     */
    @SuppressWarnings("unchecked")
    public Object toConvertData(String content, DefaultModel model, String url, boolean isCache) {
        BaseViewModelConverter<M, VM> converter = getConverter();
        if (converter != null && model.data != null) {
            return converter.changeToViewModel((M) model.data);
        }
        return model;
    }

    public BaseViewModelConverter<M, VM> getConverter() {
        return null;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * Success, with the converted view model.
     */
    public void onRealSuccess(String content, VM viewModel, String url, boolean isCache) {
    }

    /**
     * Success, with the parsed model (no converter).
     */
    public void onRealSuccess(String content, DefaultModel model, String url, boolean isCache) {
    }

    @Override
    public void onFailure(Throwable error, String content, String url) {
        if (uiCallback != null) {
            uiCallback.onFailue(TASK_ID, null, error);
        }
    }
}
