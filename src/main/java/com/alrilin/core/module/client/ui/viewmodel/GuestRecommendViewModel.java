/*
 * Carries the guest recommendation lists of news and trends, both starting as empty ArrayLists so
 * readers see empty rather than null lists before data arrives.
 */
package com.alrilin.core.module.client.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;

import java.util.ArrayList;
import java.util.List;

public class GuestRecommendViewModel extends SCViewModel {

    public List<NewsViewModel> newsList = new ArrayList<>();
    public List<TrendViewModel> trendList = new ArrayList<>();

}
