/*
 * Loads the paged reply list of a post and posts new replies, and inherits reply liking from
 * NewsReplyController. getReplyList stamps a page number onto the parsed GetNewsReplyListModel
 * before the parent converts it with NewsReplyListModelConverter. It also keeps the raw "data"
 * JSON on the cache, and on success copies the page back and marks the cache initialised.
 * toAddNewReply sends the reply text with the completed upload URLs, keeps the returned data as
 * text, then clears the upload files and signals the UI. Both methods return whether the service
 * gave a request handle.
 */
package com.alrilin.core.module.news.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.news.bll.converter.NewsReplyListModelConverter;
import com.alrilin.core.module.news.bll.service.NewsService;
import com.alrilin.core.module.news.model.GetNewsReplyListModel;
import com.alrilin.core.module.news.model.NewsReplyListModel;
import com.alrilin.core.module.news.ui.viewcache.NewsReplyListViewCache;
import com.alrilin.core.module.news.ui.viewmodel.NewsReplyListViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsReplyListController extends NewsReplyController {

    /**
     * 话题详情页的评论列表
     */
    public boolean getReplyList(final NewsReplyListViewCache viewCache, final boolean isRefresh, SCUICallback uiCallback) {
        NewsService service = new NewsService();
        HPRequestHandle handle;

        String lastIdStr = null;
        // A refresh sends a null lastId; otherwise viewModel must be non-null because its lastId
        // is read.
        if (!isRefresh) {
            lastIdStr = viewCache.viewModel.lastId;
        }
        handle = service.getNewsReplyList(viewCache.newsId, lastIdStr, new SCListHttpCallback<NewsReplyListModel, NewsReplyListViewModel>(viewCache, isRefresh, uiCallback) {

            @Override
            public Object toConvertData(String content, DefaultModel model, String url, boolean isByNetwork) {
                // A null model or any other model type is returned unchanged, with no page
                // stamping, no conversion and no change to jsonData.
                if (model != null && model instanceof GetNewsReplyListModel) {
                    GetNewsReplyListModel dataModel = (GetNewsReplyListModel) model;
                    // Page rule: a refresh gives 1; loading more with a non-empty list gives the
                    // cached page plus one (3 becomes 4); an empty list keeps the cached page (3
                    // stays 3), so an empty tail does not advance it. dataModel.data must be
                    // non-null here.
                    if (isRefresh) {
                        dataModel.data.page = 1;
                    } else if (dataModel.data.list != null && dataModel.data.list.size() > 0) {
                        dataModel.data.page = viewCache.viewModel.page + 1;
                    } else {
                        dataModel.data.page = viewCache.viewModel.page;
                    }
                    // The page is set before super.toConvertData, so conversion sees it;
                    // onRealSuccess later reads it back as model.page.
                    Object object = super.toConvertData(content, dataModel, url, isByNetwork);
                    // The raw "data" text is kept only when conversion produced a new object; a
                    // parse failure is printed and the converted object is still returned.
                    if (object != model) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            viewCache.jsonData = jsonObject.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return object;
                }
                return model;
            }

            @Override
            public BaseViewModelConverter<NewsReplyListModel, NewsReplyListViewModel> getConverter() {
                return new NewsReplyListModelConverter();
            }

            @Override
            public void onRealSuccess(String content, NewsReplyListViewModel model, String url, boolean isByNetwork) {
                super.onRealSuccess(content, model, url, isByNetwork);
                // The cached page is updated here only when loading more; on a refresh this
                // override does not assign it.
                if (!isRefresh) {
                    viewCache.viewModel.page = model.page;
                }
                // isInit is set only on success, after the parent's handling.
                viewCache.isInit = true;
            }
        });
        if (handle == null) {
            return false;
        }

        return true;
    }

    /**
     * 回复
     */
    public boolean toAddNewReply(final NewsReplyListViewCache viewCache, SCUICallback uiCallback) {
        HPRequestHandle handle;
        NewsService service = new NewsService();

        // newReplyViewModel and its uploadViewModel must be non-null; only completed upload URLs
        // are sent with the text.
        handle = service.addNewsReply(viewCache.newsId, viewCache.newReplyViewModel.uploadContent, viewCache.newReplyViewModel.uploadViewModel.getCompletedUrls(), new SCHttpCallback(null, uiCallback, true) {

            @Override
            public Object toHandleDefaultModel(String content, DefaultModel model, String url, boolean isByNetwork) {
                // The returned data is saved as text before the parent's handling runs; a null
                // model.data would throw here.
                viewCache.newReplyJsonData = model.data.toString();
                return super.toHandleDefaultModel(content, model, url, isByNetwork);
            }

            @Override
            public void onRealSuccess(String content, DefaultModel model, String url, boolean isByNetwork) {
                super.onRealSuccess(content, model, url, isByNetwork);
                // Upload files are cleared only on success and before the UI is signalled, so a
                // failed post leaves them in place in this code.
                viewCache.newReplyViewModel.uploadViewModel.clearUploadFiles();
                uiCallback.sendSimpleSuccess();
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
