/*
 * Wraps the Qiniu Android SDK so files are uploaded to the backend's own host. One UploadManager
 * is built per instance when its fields initialise, and uploadFile hands each file to it with the
 * caller's progress and cancel hooks.
 */
package com.alrilin.core.module.upload.bll.service;

import com.alrilin.core.app.SCHttpFactory;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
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

	// 上传地址指向后端所在主机（去掉末尾的"/"）; dns(null): the host is looked up by the system resolver
	private String host = SCHttpFactory.getUrl().replaceAll("/$", "");
	/**
	 * The same host is both the main and the backup address of the zone, so a failed upload has no
	 * other host to try.
	 */
	private UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(new ServiceAddress(host), new ServiceAddress(host))).dns(null).build());

	public void uploadFile(String filePath, String urlName, String qiNiuToken, UpCompletionHandler upCompletionHandler, UpProgressHandler upProgressHandler, UpCancellationSignal upCancellationSignal) {
		// 七牛的params为null，mimeType为null
		UploadOptions uploadOptions = new UploadOptions(null, null, false, upProgressHandler, upCancellationSignal);
		// put returns nothing; the outcome is reported only through upCompletionHandler.
		uploadManager.put(filePath, urlName, qiNiuToken, upCompletionHandler, uploadOptions);
	}
}
