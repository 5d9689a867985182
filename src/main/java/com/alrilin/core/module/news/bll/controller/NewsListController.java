/*
 * Fetches one page of the news list for viewCache.newsTitleId. A refresh sends a null lastId;
 * otherwise the lastId held on the cache's list view model is sent to ask for the next page. The
 * SCListHttpCallback receives isRefresh, and NewsListModelConverter turns the response into a
 * NewsListViewModel. On success the cache is marked initialised, and the method returns whether a
 * request handle was obtained.
 */
package com.alrilin.core.module.news.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCXListUICallback;
import com.alrilin.core.module.news.bll.converter.NewsListModelConverter;
import com.alrilin.core.module.news.bll.service.NewsService;
import com.alrilin.core.module.news.model.NewsListModel;
import com.alrilin.core.module.news.ui.viewcache.NewsListViewCache;
import com.alrilin.core.module.news.ui.viewmodel.NewsListViewModel;

/**
 * 话题controller
 */
public class NewsListController extends SCBaseController {

    /**
     * 话题列表
     */
    public boolean toGetNewsList(final NewsListViewCache viewCache, final boolean isRefresh, final SCXListUICallback uiCallback) {
        HPRequestHandle handle;
        NewsService newsService = new NewsService();
        String lastId = null;
        // When not refreshing, newsListViewModel must be non-null because its lastId is read
        // directly.
        if (!isRefresh) {
            lastId = viewCache.newsListViewModel.lastId;
        }

        handle = newsService.getNewsList(viewCache.newsTitleId, lastId, new SCListHttpCallback<NewsListModel, NewsListViewModel>(viewCache, isRefresh, uiCallback) {
            @Override
            public BaseViewModelConverter<NewsListModel, NewsListViewModel> getConverter() {
                return new NewsListModelConverter();
            }

            @Override
            public void onRealSuccess(String content, NewsListViewModel model, String url, boolean isByNetwork) {
                super.onRealSuccess(content, model, url, isByNetwork);
                // isInit is set only inside onRealSuccess, after the parent's handling, so a
                // failed load does not set it here.
                viewCache.isInit = true;
            }
        });
        // False means getNewsList returned no handle.
        if (handle == null) {
            return false;
        }
        return true;
    }

}
