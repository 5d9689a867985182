/*
 * Common base for services that build signed HTTP requests and start file downloads. Parameters
 * can start from initParameter or initSignMap, which hold device id, platform, app version and
 * login token. A sendRequest overload then resets the shared AsyncHttpClient headers to the login
 * cookie, adds a sign, resolves the full URL through the given HPHttpFactory and starts a GET or
 * POST. Sends and downloads check the network first and return a null handle when nothing was
 * started, so callers must handle null.
 */
package com.alrilin.core.common.bll.service;

import android.content.Context;

import com.welrozo.android.cache.CacheParams;
import com.welrozo.android.global.HPHttpFactory;
import com.welrozo.android.net.AsyncHttpClient.AsyncHttpClient;
import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.net.http.HPDownloadCallback;
import com.welrozo.android.net.http.HPDownloader;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.HPHttpRequest;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.net.http.impl.HPDownloaderImpl;
import com.welrozo.android.util.HPDeviceInfo;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.utils.AppUtil;
import com.alrilin.core.common.utils.RequestUtils;
import com.alrilin.core.module.user.app.LoginUserStates;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Description : Service的基类
 * PackageName : com.alrilin.core.common.bll.service
 */
public abstract class BaseService {

    /**
     * Set in the constructor to the runtime subclass's simple name, so a subclass named
     * FeedService gets "FeedService".
     */
    protected String TAG;

    /**
     * Used by the two shorter downLoadFile overloads and replaceable through setDefaultDownloader;
     * the eight-argument overload takes its own downloader instead.
     */
    private HPDownloader defaultDownLoader = HPDownloaderImpl.getInstance();

    protected BaseService() {
        this.TAG = getClass().getSimpleName();
    }

    /**
     * 改变下载器
     */
    public void setDefaultDownloader(HPDownloader downLoader) {
        this.defaultDownLoader = downLoader;
    }

    /**
     * 发送请求
     *
     * @param callback    回调函数
     * @param mParams     请求参数
     * @param url         请求地址
     * @param isGet       是否是get请求
     * @param httpFactory 请求工厂
     */
    protected HPRequestHandle sendRequest(HPHttpCallback callback, RequestParams mParams, String url, boolean isGet,
                                          HPHttpFactory httpFactory) {

        // With null cache params the request goes out only when the network is available, and a
        // GET is sent without cache.
        return sendRequest(callback, mParams, null, url, isGet, httpFactory);

    }

    /**
     * 初始化请求参数
     */
    protected RequestParams initParameter() {
        // Same four entries as initSignMap, but as RequestParams so the object can go straight
        // into sendRequest, which adds the sign to it.
        RequestParams mParams = new RequestParams();
        mParams.put("uuid", HPDeviceInfo.getDeviceInfo(SCApplication.getInstance()));
        mParams.put("platform", "android");
        mParams.put("v", HPDeviceInfo.getAppVersion(SCApplication.getInstance()));
        //用户token
         mParams.put("loginToken", LoginUserStates.getInstance().getToken());

        return mParams;

    }

    /**
     * 需要sign处理的map
     */
    protected Map<String, String> initSignMap() {
        // Holds the same four entries as initParameter, as a plain String map rather than
        // RequestParams.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("uuid", HPDeviceInfo.getDeviceInfo(SCApplication.getInstance()));
        mParams.put("platform", "android");
        mParams.put("v", HPDeviceInfo.getAppVersion(SCApplication.getInstance()));
        //用户token
        mParams.put("loginToken", LoginUserStates.getInstance().getToken());

        return mParams;

    }

    /**
     * 发送请求
     *
     * @param callback    回调函数
     * @param mParams     请求参数
     * @param cParams     缓存参数
     * @param url         请求地址
     * @param isGet       是否是get请求
     * @param httpFactory 请求工厂
     */
    protected HPRequestHandle sendRequest(HPHttpCallback callback, RequestParams mParams, CacheParams cParams,
                                          String url, boolean isGet, HPHttpFactory httpFactory) {
        HPRequestHandle handle = null;
        // With cache params supplied the request is started even when the network check fails;
        // otherwise an offline device gets a null handle and the callback is never called.
        if (cParams != null || AppUtil.isNetworkAvaliable(SCApplication.getInstance())) {
            // AsyncHttpClient is a shared singleton, so clearing its headers first keeps headers
            // left by an earlier request out of this one; only the login cookie is then set.
            AsyncHttpClient.getInstance().removeAllHeaders();
            AsyncHttpClient.getInstance().addHeader("cookie", LoginUserStates.getInstance().getCookie());
            HPHttpRequest httpRequest = getRequest(httpFactory);
            // mParams must be non-null here. A sign the caller already put is kept; otherwise one
            // is computed from the URL parameters, which at this point include everything the
            // caller put.
            String sign = mParams.urlParams.get("sign");
            if (HPStrUtil.isEmpty(sign)) {
                mParams.put("sign", RequestUtils.getRequestSign(mParams.urlParams));
            }
            // GET passes the cache params and no headers; POST drops the cache params and sends no
            // entity, headers or content type.
            handle = isGet ? httpRequest.doGet(SCApplication.getInstance(), httpFactory,
                    getUrl(httpFactory, url), mParams, callback, null, cParams) : httpRequest
                    .doPost(SCApplication.getInstance(), httpFactory, getUrl(httpFactory, url), mParams,
                            callback, null, null, null);
        }
        return handle;
    }

    /**
     * 发送请求
     *
     * @param callback    回调函数
     * @param entity      每个请求实体的封装
     * @param headers     网络请求头
     * @param contentType 请求体内容类型。application/json；application/x-www-form-urlencoded
     * @param mParams     请求参数
     * @param cParams     缓存参数
     * @param url         请求地址
     * @param isGet       是否是get请求
     * @param httpFactory 请求工厂
     */
    protected HPRequestHandle sendRequest(HPHttpCallback callback, HttpEntity entity, Header[] headers,
                                          String contentType, RequestParams mParams, CacheParams cParams, String url, boolean isGet,
                                          HPHttpFactory httpFactory) {
        HPRequestHandle handle = null;
        if (cParams != null || AppUtil.isNetworkAvaliable(SCApplication.getInstance())) {
            AsyncHttpClient.getInstance().removeAllHeaders();
            AsyncHttpClient.getInstance().addHeader("cookie", LoginUserStates.getInstance().getCookie());
            HPHttpRequest httpRequest = getRequest(httpFactory);
            // Unlike the shorter overload, this always replaces any caller-supplied sign with one
            // computed from the current URL parameters.
            mParams.put("sign", RequestUtils.getRequestSign(mParams.urlParams));
            // Headers reach both methods; entity and contentType reach only POST, and cParams
            // reaches only GET, though it still decides the network check above.
            handle = isGet ? httpRequest.doGet(SCApplication.getInstance(), httpFactory,
                    getUrl(httpFactory, url), mParams, callback, headers, cParams) : httpRequest
                    .doPost(SCApplication.getInstance(), httpFactory, getUrl(httpFactory, url), mParams,
                            callback, entity, headers, contentType);
        }
        return handle;
    }

    /**
     * Overridable hook; by default the given factory creates the request object.
     */
    protected HPHttpRequest getRequest(HPHttpFactory httpFactory) {
        return httpFactory.createHttpRequest();
    }

    /**
     * 下载文件
     *
     * @param context  上下文
     * @param url      下载地址
     * @param file     下载到哪个文件句柄
     * @param isAppend 是否追加
     */
    protected HPRequestHandle downLoadFile(Context context, String url, File file, boolean isAppend) {
        return downLoadFile(context, null, url, file, isAppend);

    }

    /**
     * 下载文件
     *
     * @param context  上下文
     * @param eb       下载回调
     * @param url      下载地址
     * @param file     下载到哪个文件句柄
     * @param isAppend 是否追加
     */
    protected HPRequestHandle downLoadFile(Context context, HPDownloadCallback eb, String url, File file,
                                           boolean isAppend) {
        // Unlike sendRequest there is no cache bypass: offline returns null, and the callback,
        // which may be null, is never called.
        HPRequestHandle handle =
                AppUtil.isNetworkAvaliable(context) ? defaultDownLoader
                        .download(context, url, file, eb, isAppend) : null;
        return handle;
    }

    /**
     * 下载文件
     *
     * @param context     上下文
     * @param eb          下载回调
     * @param url         下载地址
     * @param reqType     请求类型
     * @param namespace   标识
     * @param file        下载到哪个文件句柄
     * @param isAppend    是否追加
     * @param hpDownloader 下载对象
     */
    protected HPRequestHandle downLoadFile(Context context, HPDownloadCallback eb, String url, int reqType, String namespace,
                                           File file, boolean isAppend, HPDownloader hpDownloader) {
        // Same offline rule, but the download runs on the supplied downloader rather than
        // defaultDownLoader.
        HPRequestHandle handle =
                AppUtil.isNetworkAvaliable(context) ? hpDownloader
                        .download(context, url, file, eb, isAppend) : null;
        return handle;
    }

    /**
     * 用来返回完整的URL
     *
     * @param httpFactory HPHttpFactory
     * @param endsUrl     端口后面的请求字符串
     */
    public String getUrl(HPHttpFactory httpFactory, String endsUrl) {
        // Turning endsUrl into a full URL is left entirely to the factory, so the same path can
        // resolve differently through different factories.
        return httpFactory.getFullUrl(endsUrl);
    }

}
