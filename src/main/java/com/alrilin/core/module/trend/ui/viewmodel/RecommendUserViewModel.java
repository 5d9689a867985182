/*
 * Carries one recommended user: profile info, a list of images, an isFollow code, a height value
 * and a mark string. The profile and the image list start non-null and empty.
 */
package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserViewModel extends SCViewModel {
	
	public UsersViewModel userInfo = new UsersViewModel();
	public List<ImageViewModel> images = new ArrayList<ImageViewModel>();
	public int isFollow;
	public double height;
	public String mark;
}
