/*
 * Describes one hot-trend category: its id, title, image count, an ordering value, a height, a
 * formatted time and an image list that starts empty.
 */
package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.util.ArrayList;
import java.util.List;

public class TrendHotCategoryViewModel extends SCViewModel {
	
	public int trendHotCategoryId;
	public String title;
	public int imageNum;
	public int orderBy;
	public int height;
	public String formatTime;
	public List<ImageViewModel> images = new ArrayList<ImageViewModel>();
}
