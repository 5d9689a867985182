/*
 * Listener for a batch upload: per-file progress, completion and failure by position, then
 * whole-batch completion, failure or cancellation.
 */
package com.alrilin.core.module.upload.ui.callback;

/**
 * 上传过程回调
 * 
 * 
 */
public interface UploadCallback {

	void onSingleUploading(int position, double percent);

	void onSingleCompleted(int position);

	void onSingleFailue(String message, int position);

	void onAllCompleted();

	void onAllFailue(String message);

	void onCancel();
}
