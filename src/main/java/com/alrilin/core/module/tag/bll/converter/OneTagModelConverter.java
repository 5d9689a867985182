/*
 * Copies a tag's id, name and total from the model to the view model, and converts its image list
 * with ImagesModelConverter. UserTagListModelConverter applies it to each tag in a list.
 */
package com.alrilin.core.module.tag.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.pictureviewer.bll.converter.ImagesModelConverter;
import com.alrilin.core.module.tag.model.OneTagModel;
import com.alrilin.core.module.tag.ui.viewmodel.OneTagViewModel;

public class OneTagModelConverter extends BaseViewModelConverter<OneTagModel, OneTagViewModel> {

	@Override
	protected void convert(OneTagModel sourceModel, OneTagViewModel viewModel) {
		viewModel.tagId = sourceModel.tagId;
		viewModel.tagName = sourceModel.tagName;
		viewModel.total = sourceModel.total;
		viewModel.list = new ImagesModelConverter().convertList(sourceModel.list);
	}
}
