package com.alrilin.core.app;

import com.welrozo.android.global.HPHttpFactory;
import com.welrozo.android.net.http.HPHttpRequest;
import com.welrozo.android.net.http.impl.AsyncHttpRequestImpl;
import com.welrozo.android.parser.Parser;
import com.welrozo.android.parser.ParserTool;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.common.dal.parser.DefaultParser;

import org.json.JSONObject;

/**
 * 请求工厂基类. Module factories add their REQ_URL_* paths; each request's service gives the
 * parser of its response (getParser).
 */
public abstract class SCHttpFactory implements HPHttpFactory {

    private static final String TAG = "SCHttpFactory";

    /**
     * System property that points the app at another backend, e.g. -Dapp.baseUrl=http://localhost:8787/
     */
    public static final String BASE_URL_PROPERTY = "app.baseUrl";

    /**
     * 后端地址, ending in "/": the system property app.baseUrl when set, else the string
     * resource base_url.
     */
    public static String getUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (HPStrUtil.isEmpty(url)) {
            url = SCApplication.getInstance().getString(R.string.base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    @Override
    public String getFullUrl(String url) {
        return getUrl() + url;
    }

    @Override
    public HPHttpRequest createHttpRequest() {
        return AsyncHttpRequestImpl.getInstance();
    }

    /**
     * Reads the response as a JSON object with the request's parser (getParser). Gives null when
     * it cannot, which the callback gets as a parse failure.
     */
    @Override
    public ParserTool createParserTool() {
        return new ParserTool() {
            @Override
            public Object paserObj(String inputStr, String requestUrl, HPHttpFactory httpRes) {
                try {
                    return httpRes.getParser().paser(new JSONObject(inputStr));
                } catch (Exception e) {
                    HPLog.e(TAG, "paser failed, url=" + requestUrl, e);
                    return null;
                }
            }
        };
    }

    /**
     * 最简单的解释器 (status, msg, notice, raw data) unless the service gives its own.
     */
    @Override
    public Parser getParser() {
        return new DefaultParser();
    }

    /**
     * The object that SCJsonParserTool fills from a response of this url. No module declares
     * one, so there is none by default.
     */
    public Object getModel(String url) {
        return null;
    }
}
