/*
 * Cached state for a news list screen, keyed by a title id from the bundle. It exposes its list
 * view model through the SCListViewCache getter and setter.
 */
package com.alrilin.core.module.news.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsListViewModel;

public class NewsListViewCache extends SCListViewCache {

    public int newsTitleId;
    public NewsListViewModel newsListViewModel;

    @Override
    public SCListViewModel getSCListViewModel() {
        return newsListViewModel;
    }

    @Override
    public void setSCListViewModel(SCListViewModel sCListViewModel) {
        // The cast throws ClassCastException if the model passed in is not a NewsListViewModel.
        newsListViewModel = (NewsListViewModel) sCListViewModel;
    }

    @Override
    public void initViewCache(Bundle bundle) {
        // Missing "newsTitleId" yields 0.
        newsTitleId = bundle.getInt("newsTitleId");
        newsListViewModel = new NewsListViewModel();
    }
}
