/*
 * Copies a TagModel's id, name, x and y position and direction one-to-one onto a TagViewModel;
 * ImagesModelConverter uses it to convert each image's tag list.
 */
package com.alrilin.core.module.pictureviewer.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.pictureviewer.model.TagModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;

public class TagModelConverter extends BaseViewModelConverter<TagModel, TagViewModel> {

    @Override
    protected void convert(TagModel model, TagViewModel viewModel) {
        viewModel.tagId=model.tagId;
        viewModel.tagName=model.tagName;
        viewModel.x=model.x;
        viewModel.y=model.y;
        viewModel.direction=model.direction;
    }

}
