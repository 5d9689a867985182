/*
 * Holds one trend as shown in lists and on the detail screen: its id, text, fav and reply counts,
 * an isFav code, a formatted time, the user's info and its images. TrendDetailViewCache reads the
 * images list to decide whether to set its notify flag.
 */
package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import java.util.ArrayList;
import java.util.List;

public class TrendViewModel extends SCViewModel {
	
	public int trendId;
	public String content;
	public int fav;
	public int isFav;
	public int reply;
	public String formatTime;
	
	public UsersViewModel userInfo = new UsersViewModel();
	
	/**
	 * The list starts empty rather than null, so size checks such as the one in
	 * TrendDetailViewCache work on a freshly built model.
	 */
	public List<ImageViewModel> images = new ArrayList<ImageViewModel>();
	
	public int imageSelectPosition;
	
	@Override
	public String toString() {
		// userInfo and images are printed through their own toString methods, so the output grows
		// with the number of images.
		return "TrendViewModel [trendId=" + trendId + ", content=" + content + ", fav=" + fav + ", isFav=" + isFav
				+ ", reply=" + reply + ", formatTime=" + formatTime + ", userInfo=" + userInfo + ", images=" + images
				+ ", imageSelectPosition=" + imageSelectPosition + "]";
	}
	
	
}
