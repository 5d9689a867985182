/*
 * Sends a like ("light") for one reply of a post. The details and reply-list controllers both
 * extend this class and reuse it. The callback has no view cache and no converter, so the response
 * stays a DefaultModel, and the UI is signalled only when its status is 200.
 */
package com.alrilin.core.module.news.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.news.bll.service.NewsService;

public class NewsReplyController extends SCBaseController {

    /**
     * 评论点赞
     */
    public boolean toAddNewsReplyLight(int newsId, int newsReplyId, SCUICallback uiCallback) {
        HPRequestHandle handle;
        NewsService service = new NewsService();
        handle = service.addNewsReplyLight(newsId, newsReplyId, new SCHttpCallback(null, uiCallback, true) {
            @Override
            public void onRealSuccess(String content, DefaultModel model, String url, boolean isByNetwork) {
                super.onRealSuccess(content, model, url, isByNetwork);
                // Any other status leaves uiCallback unsignalled by this override.
                if (model.status == 200) {
                    uiCallback.sendSimpleSuccess();
                }
            }

            @Override
            public BaseViewModelConverter getConverter() {
                return null;
            }
        });

        if (handle == null) {
            return false;
        }
        return true;
    }

}
