/*
 * Maps an ImageModel onto an ImageViewModel field by field. Size, both URLs, the raw bytes and the
 * trend ids are copied as they are. The tag list is turned into tag view models through a new
 * TagModelConverter on each call.
 */
package com.alrilin.core.module.pictureviewer.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.pictureviewer.model.ImageModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

public class ImagesModelConverter extends BaseViewModelConverter<ImageModel, ImageViewModel> {

    @Override
    protected void convert(ImageModel model, ImageViewModel viewModel) {
        viewModel.height = model.height;
        viewModel.width = model.width;
        viewModel.url = model.url;
        viewModel.originUrl = model.originUrl;
        viewModel.imageByte = model.imageByte;
        viewModel.trendId = model.trendId;
        viewModel.trendImageId = model.trendImageId;
        viewModel.tagList = new TagModelConverter().convertList(model.tagList);
        
    }
    
    
}
