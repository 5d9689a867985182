/*
 * Extends the upload model with a trend's text, an images string, tag-image models, and per-key
 * maps of tags and matrix states. TrendAddNewViewCache fills the two maps from its picture
 * selection.
 */
package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.module.pictureviewer.ui.viewmodel.MatrixStateViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagImageViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;
import com.alrilin.core.module.upload.ui.viewmodel.UploadViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrendUploadViewModel extends UploadViewModel{
	public String content;
	public String images;
	
	public List<TagImageViewModel> tagImageViewModels = new ArrayList<TagImageViewModel>();
	
	/**
	 * Both maps start null and have to be assigned before toString is called, because it reads
	 * their sizes.
	 */
	public Map<String, List<TagViewModel>> tagsMap;
	public Map<String, MatrixStateViewModel> matrixStates;
	
	@Override
	public String toString() {
		// Collections are reported only by their sizes, so the output stays short however many
		// tags or images there are.
		return "TrendUploadViewModel [content=" + content + ", images=" + images + ", tagImageViewModels="
				+ tagImageViewModels.size() + ", tagsMap=" + tagsMap.size() + ", matrixStates=" + matrixStates.size()
				+ "]";
	}
	
	
}
