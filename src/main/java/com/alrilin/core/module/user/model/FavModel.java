/*
 * One liked entry: its trendFavId, a formatted time and the TrendModel.
 */
package com.alrilin.core.module.user.model;

import com.alrilin.core.module.trend.model.TrendModel;

public class FavModel {
    public int trendFavId;
    public String formatTime;
    public TrendModel trendInfo;
}
