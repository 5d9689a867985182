/*
 * Holds the state of a news detail screen. initViewCache reads the news id from the bundle and
 * creates an empty body view model.
 */
package com.alrilin.core.module.news.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.news.ui.viewmodel.NewsBodyViewModel;

public class NewsDetailsViewCache extends SCViewCache {

    public int newsId;
    public NewsBodyViewModel viewModel;
    public boolean isWebViewLoaded;
    public String jsonData;

    @Override
    public void initViewCache(Bundle bundle) {
        // Bundle.getInt gives 0 when "newsId" is absent.
        newsId = bundle.getInt("newsId");
        viewModel = new NewsBodyViewModel();
    }
}
