package com.alrilin.core.module.upload.bll.service;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

/**
 * 七牛上传服务封装
 * 
 * 
 */
public class QiNiuService {

	private UploadManager uploadManager = new UploadManager();

	public void uploadFile(String filePath, String urlName, String qiNiuToken, UpCompletionHandler upCompletionHandler, UpProgressHandler upProgressHandler, UpCancellationSignal upCancellationSignal) {
		// 七牛的params为null，mimeType为null
		UploadOptions uploadOptions = new UploadOptions(null, null, false, upProgressHandler, upCancellationSignal);
		uploadManager.put(filePath, urlName, qiNiuToken, upCompletionHandler, uploadOptions);
	}
}
