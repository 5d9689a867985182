/*
 * Loads pages of images for a tag, optionally limited to the cache's user, and keeps them in the
 * view cache. A refresh sends no cursor; otherwise the cache's lastId is sent and the new page is
 * appended to the images already held. Each call increments requestSeq and the reply compares it
 * with its own number, so only the newest call's reply updates the cache.
 */
package com.alrilin.core.module.tag.bll.controller;

import android.util.Log;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.tag.bll.converter.TagImageModelConverter;
import com.alrilin.core.module.tag.bll.service.TagService;
import com.alrilin.core.module.tag.model.TagImageModel;
import com.alrilin.core.module.tag.ui.viewcache.TagImageViewCache;
import com.alrilin.core.module.tag.ui.viewmodel.TagImageViewModel;

import java.util.List;

public class TagImageController extends SCBaseController {
    /**
     * Static, so one handle is shared by every instance of this controller.
     */
    private static HPRequestHandle requestHandle;

    /**
     * Sequence of the latest tag image request; replies from older requests are ignored.
     */
    private int requestSeq;

    /**
     * 获取标签图片
     *
     * @param viewCache
     * @param uiCallback
     */
    public void toGetTagImagesList(final TagImageViewCache viewCache, int tagId, final boolean isRefresh, boolean isUserTag, final SCUICallback uiCallback) {
        TagService tagService = new TagService();

        String lastId = null;
        if (!isRefresh) {
            lastId = viewCache.viewModel.lastId;
            Log.e("xxxx","lastId="+lastId);
        }

        int userId = 0;
        if (isUserTag) {
            userId = viewCache.userId;
        }

        // The number is captured per call. For example, two calls take 1 and 2; when the reply for
        // 1 arrives, requestSeq is 2, so that reply is dropped after the base callback runs.
        final int seq = ++requestSeq;
        requestHandle = tagService.getTagImagesList(lastId, tagId,userId, new SCHttpCallback<TagImageModel, TagImageViewModel>(viewCache, uiCallback) {
            @Override
            public BaseViewModelConverter<TagImageModel, TagImageViewModel> getConverter() {
                return new TagImageModelConverter();
            }

            @Override
            public void onRealSuccess(String cacheJsonSync, TagImageViewModel tagImageViewModel, String cacheCharset, boolean isCache) {
                super.onRealSuccess(cacheJsonSync, tagImageViewModel, cacheCharset, isCache);
                if (seq != requestSeq) {
                    return;
                }
                // When paging, the old list gets the new page added and becomes the list of the
                // new view model. That view model then replaces the cache's, so the newest lastId
                // is kept for the next page.
                if (!isRefresh) {
                    List<ImageViewModel> resouceList = viewCache.viewModel.list;
                    resouceList.addAll(tagImageViewModel.list);
                    tagImageViewModel.list = resouceList;
                }
                viewCache.viewModel = tagImageViewModel;

                this.uiCallback.sendSimpleSuccess();
            }
        });

        uiCallback.checkRequestHandle(requestHandle);

    }
}
