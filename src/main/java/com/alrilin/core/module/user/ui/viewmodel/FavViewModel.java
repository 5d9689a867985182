/*
 * One liked entry with its trend; the constructor creates trendInfo, so it starts non-null.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;

/**
 * 我的喜欢
 */
public class FavViewModel extends BaseUsersViewModel {
    public int trendFavId;

    public String formatTime;

    public TrendViewModel trendInfo;

    public FavViewModel() {
        trendInfo = new TrendViewModel();
    }
}
