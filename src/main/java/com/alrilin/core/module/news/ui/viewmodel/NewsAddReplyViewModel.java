/*
 * Data for composing a reply: text content, an upload sub-model and an upload state.
 */
package com.alrilin.core.module.news.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.upload.ui.viewmodel.UploadViewModel;

public class NewsAddReplyViewModel extends SCViewModel {
    public String uploadContent;
    public UploadViewModel uploadViewModel;
    public int state; //上传状态
    /**
     * Creates the upload model so it is non-null from the start.
     */
    public NewsAddReplyViewModel(){
        uploadViewModel = new UploadViewModel();
    }
}
