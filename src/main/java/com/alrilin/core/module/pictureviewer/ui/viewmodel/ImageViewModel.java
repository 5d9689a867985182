/*
 * Plain data holder for one picture: its URLs, byte size, width and height, trend ids, position,
 * loading state, tags and save path.
 */
package com.alrilin.core.module.pictureviewer.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

import java.util.List;

public class ImageViewModel extends SCViewModel{
	public int type;

	public String url;
	public String originUrl;
	public int imageByte;
	public int width;
	public int height;
	public int trendId;
	public int trendImageId;
	//图片的位置
	public int position;

	public int loadingStates;

	public List<TagViewModel> tagList;
	
	/** 保存路径 */
	public String savePath;
}
