/*
 * Plain data holder for one image directory: its path, name, first image path and image count.
 */
package com.alrilin.core.module.pictureviewer.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

public class DirViewModel extends SCViewModel{
	public String dirPath;
	public String dirName;
	public String firstImagePath;
	public int count;
}
