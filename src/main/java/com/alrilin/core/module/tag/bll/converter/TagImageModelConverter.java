/*
 * Copies a page of tag images from the model to the view model. The id, name and total are copied
 * as they are, the image list goes through ImagesModelConverter, and lastId is carried over so
 * TagImageController can request the next page with it.
 */
package com.alrilin.core.module.tag.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.pictureviewer.bll.converter.ImagesModelConverter;
import com.alrilin.core.module.tag.model.TagImageModel;
import com.alrilin.core.module.tag.ui.viewmodel.TagImageViewModel;

public class TagImageModelConverter extends BaseViewModelConverter<TagImageModel, TagImageViewModel> {

    @Override
    protected void convert(TagImageModel sourceModel, TagImageViewModel viewModel) {
        viewModel.tagId = sourceModel.tagId;
        viewModel.tagName = sourceModel.tagName;
        viewModel.total = sourceModel.total;
        viewModel.list = new ImagesModelConverter().convertList(sourceModel.list);
        viewModel.lastId = sourceModel.lastId;
    }
}
