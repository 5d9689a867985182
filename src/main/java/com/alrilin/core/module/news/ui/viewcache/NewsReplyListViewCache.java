/*
 * Cached state for a news reply list screen. It holds the reply list model, a separate model for
 * composing a new reply, their JSON strings, a page counter and a tab flag. initViewCache takes
 * the news id from the bundle.
 */
package com.alrilin.core.module.news.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsAddReplyViewModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsReplyListViewModel;

public class NewsReplyListViewCache extends SCListViewCache {

    public int newsId;
    public NewsReplyListViewModel viewModel;
    public NewsAddReplyViewModel newReplyViewModel;
    public boolean isWebviewLoaded;
    public String jsonData;
    public String newReplyJsonData;
    /**
     * Starts at 1, independent of the page field on NewsReplyListViewModel.
     */
    public int currentPage = 1;
    public boolean isSelectTabShow = false;

    @Override
    public SCListViewModel getSCListViewModel() {
        return viewModel;
    }

    @Override
    public void setSCListViewModel(SCListViewModel viewModel) {
        // Casting any other list model type throws ClassCastException.
        this.viewModel = (NewsReplyListViewModel)viewModel;
    }

    @Override
    public void initViewCache(Bundle bundle) {
        newsId = bundle.getInt("newsId");
        viewModel = new NewsReplyListViewModel();
        // Created here so the new-reply model is non-null from the start.
        newReplyViewModel = new NewsAddReplyViewModel();
    }
}
