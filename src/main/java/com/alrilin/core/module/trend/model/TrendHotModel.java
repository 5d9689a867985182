/*
 * Hot-trend overview combining categories, star users and a separately reported star count.
 */
package com.alrilin.core.module.trend.model;

import java.util.List;

public class TrendHotModel {
    public List<TrendHotCategoryModel> categoryList;
    public List<RecommendUserModel> superStarList;
    public int superStarCount;


}
