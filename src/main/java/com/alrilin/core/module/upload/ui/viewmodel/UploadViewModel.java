/*
 * Tracks a batch upload: the files, the overall status and progress, and the URLs of finished
 * files. Completed URLs are kept both in an ordered list and in a map keyed by file path, so
 * removing a file by position can also drop its URL; clearing or replacing the files also clears
 * both URL stores.
 */
package com.alrilin.core.module.upload.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.upload.ui.app.UploadConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadViewModel extends SCViewModel {
	public static final int STATUS_UPLOADING = UploadConstants.STATUS_UPLOAD_UPLOADING, STATUS_ALL_COMPLETED = UploadConstants.STATUS_UPLOAD_SUCCESS, STATUS_ALL_FAILUE = UploadConstants.STATUS_UPLOAD_FAILUE;

	// 缓存的Token
	public String qiNiuToken;
	// 回调标识
	public int status;
	// 回调进度百分比
	public double percent;
	public int currentPosition;
	public String failReson;
	public boolean isCancel= false;

	public String domain;

	private List<FileViewModel> uploadFiles = new ArrayList<FileViewModel>();
	private List<String> completedUrls = new ArrayList<String>();
	private Map<String, String> compledUrlsMap = new HashMap<String, String>();

	public List<FileViewModel> getUploadFiles() {
		return uploadFiles;
	}
	
	public void clearUploadFiles(){
		this.uploadFiles.clear();
		clearCompletedUrls();
	}
	
	/**
	 * If the file never completed, completedUrl is null, and removing null from the list and map
	 * values changes nothing unless a null was stored.
	 */
	public void removeUploadFile(int position){
		FileViewModel object = uploadFiles.get(position);
		uploadFiles.remove(object);
		String completedUrl = compledUrlsMap.get(object.filePath);
		removeCompletedUrl(completedUrl);
	}

	public void setUploadFiles(List<FileViewModel> uploadFiles) {
		// The given list is kept, not copied, so later changes by the caller show here.
		this.uploadFiles = uploadFiles;
		clearCompletedUrls();
	}

	public List<String> getCompletedUrls() {
		return completedUrls;
	}

	/**
	 * A repeated filePath replaces its map entry, but the list keeps both URLs.
	 */
	public void addCompletedUrl(String filePath, String completedUrl) {
		completedUrls.add(completedUrl);
		compledUrlsMap.put(filePath, completedUrl);
	}

	/**
	 * Both the list and the map values drop only the first match, so a URL stored twice leaves one
	 * copy behind.
	 */
	public void removeCompletedUrl(String completedUrl) {
		completedUrls.remove(completedUrl);

		if (compledUrlsMap.containsValue(completedUrl)) {
			compledUrlsMap.values().remove(completedUrl);
		}
	}

	public void clearCompletedUrls() {
		completedUrls.clear();
		compledUrlsMap.clear();
	}

}
