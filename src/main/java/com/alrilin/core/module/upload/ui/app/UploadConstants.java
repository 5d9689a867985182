/*
 * Shared upload status codes and user-facing failure messages. FileViewModel and UploadViewModel
 * alias the status values, so changing one here changes both.
 */
package com.alrilin.core.module.upload.ui.app;

/**
 * 上传管理器相关常量
 * 
 * 
 */
public class UploadConstants {

	public static final int STATUS_UPLOAD_IDEL = 0;
	public static final int STATUS_UPLOAD_UPLOADING = 1;
	public static final int STATUS_UPLOAD_SUCCESS = 2;
	public static final int STATUS_UPLOAD_FAILUE = 3;

	static public final String FAILUE_CANCEL = "用户取消~";
	static public final String FAILUE_RESOUCE = "没有需要上传的文件~";
	static public final String FAILUE_NETWORK_BROKEN = "网络中断~";
	static public final String FAILUE_OTHERERROR = "未知错误~";
	static public final String FAILUE_SERVICE_ERROR = "服务器异常~";

}
