/*
 * Holds one file of an upload batch: its path, target URL, size, state and image size. Its status
 * uses the shared upload codes.
 */
package com.alrilin.core.module.upload.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.upload.ui.app.UploadConstants;

public class FileViewModel extends SCViewModel {
	/**
	 * Aliases of UploadConstants, so a file's status can be compared directly with the batch
	 * status codes in UploadViewModel.
	 */
	public static final int SATATUS_COMPLETED = UploadConstants.STATUS_UPLOAD_SUCCESS, SATATUS_FAILUE = UploadConstants.STATUS_UPLOAD_FAILUE;

	public String filePath;
	public String uploadUrl;
	public long bytes;
	public int status;
	
	//这个专门用来网络获取图片后的临时文件路径
	public String tempFilePath;
	
	public int w;
	public int h;
	
	public String crop;

	@Override
	public String toString() {
		return "FileViewModel [filePath=" + filePath + 
				", tempFilePath=" + tempFilePath + 
				", uploadUrl=" + uploadUrl + 
				", bytes=" + bytes + 
				", status=" + status + 
				", w=" + w + 
				", h=" + h + 
				", crop=" + crop + "]";
	}

	
}
