/*
 * Groups the data for the hot-trends screen: a list of recommended users, a separate count of
 * them, and a list of hot categories.
 */
package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

import java.util.ArrayList;
import java.util.List;

public class TrendHotViewModel extends SCViewModel {
	public List<RecommendUserViewModel> superStarList = new ArrayList<RecommendUserViewModel>();
	public List<TrendHotCategoryViewModel> categoryList = new ArrayList<TrendHotCategoryViewModel>();
	public int superStarCount;
}
