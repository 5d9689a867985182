/*
 * Starts file downloads for the picture viewer. It does this by forwarding each request to the
 * download method inherited from BaseService.
 */
package com.alrilin.core.module.pictureviewer.bll.service;

import com.welrozo.android.net.http.HPDownloadCallback;
import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.service.BaseService;

import java.io.File;

/**
 * 文件加载相关接口
 */

public class FileLoadService extends BaseService {

    public FileLoadService() {

    }

    /**
     * 下载文件
     *
     * @param url          资源的URL地址
     * @param targetFile   下载到本地后存储的文件
     * @param isContinue   是否断点续传
     * @param downCallback 文件下载回调
     */
    public HPRequestHandle downLoadFile(String url, File targetFile, boolean isContinue, final HPDownloadCallback downCallback) {
        // The application instance is passed as the context, rather than any screen, so callers
        // need no Activity. The returned handle comes straight from the base method.
        return super.downLoadFile(SCApplication.getInstance(), downCallback, url, targetFile, isContinue);
    }

}
