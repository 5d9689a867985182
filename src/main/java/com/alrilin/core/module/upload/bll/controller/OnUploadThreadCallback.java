/*
 * Declares hooks that the upload worker thread calls: one after the file at a position completes,
 * and one that may supply a temp file path to upload.
 */
package com.alrilin.core.module.upload.bll.controller;

import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;

public interface OnUploadThreadCallback {
    void onSingleCompletedInThread(int position);

    String createTempFile(int position,FileViewModel fileViewModel);
}
