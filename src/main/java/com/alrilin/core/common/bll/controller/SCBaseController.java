/*
 * Base class for controllers that gives request cancellation and teardown: one request is
 * cancelled through RequestUtils, and destroy calls cancelAllRequest, which does nothing at this
 * level.
 */
package com.alrilin.core.common.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.utils.RequestUtils;

/**
 * Description : 这是一个总的基类，是所有Controller的父类，定义的一些方法回调函数
 * PackageName : com.alrilin.core.common.bll.controller
 */
public abstract class SCBaseController {
    /**
     * 取消指定的请求
     */
    public void cancelSingleRequest(HPRequestHandle requestHandle) {
        RequestUtils.cancelRequest(requestHandle);
    }

    /**
     * 取消所有的请求
     */
    public void cancelAllRequest() {
    }

    /**
     * ViewModel&Controller数据的销毁处理
     */
    public void destroy() {
        cancelAllRequest();
    }
}
