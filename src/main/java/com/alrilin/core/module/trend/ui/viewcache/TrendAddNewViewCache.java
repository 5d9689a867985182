/*
 * Builds a new TrendUploadViewModel from the picture selection state inherited from
 * PictureBaseSelectViewCache.
 */
package com.alrilin.core.module.trend.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.module.pictureviewer.ui.viewcache.PictureBaseSelectViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.TrendUploadViewModel;

public class TrendAddNewViewCache extends PictureBaseSelectViewCache {
	
	public TrendUploadViewModel uploadViewModel;
	
	@Override
	public void initViewCache(Bundle savedInstanceState) {
		super.initViewCache(savedInstanceState);
		uploadViewModel = new TrendUploadViewModel();
		
		uploadViewModel.setUploadFiles(getSelectedFiles());
		// Both maps are shared by reference rather than copied, so later edits to them in this
		// cache also appear in the upload model.
		uploadViewModel.tagsMap = tagsMap;
		uploadViewModel.matrixStates = matrixStates;
	}
}
