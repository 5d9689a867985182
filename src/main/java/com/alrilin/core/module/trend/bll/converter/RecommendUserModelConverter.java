/*
 * Maps one recommended-user model onto its view model. The nested user goes through
 * UsersModelConverter and the image list through ImagesModelConverter. The mark, follow flag and
 * height are copied as they are. SuperStarListModelConventer and TrendHotModelConverter apply it
 * to each element of their user lists.
 */
package com.alrilin.core.module.trend.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.pictureviewer.bll.converter.ImagesModelConverter;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.trend.model.RecommendUserModel;
import com.alrilin.core.module.trend.ui.viewmodel.RecommendUserViewModel;
import com.alrilin.core.module.user.bll.converter.UsersModelConverter;

import java.util.List;

public class RecommendUserModelConverter extends BaseViewModelConverter<RecommendUserModel, RecommendUserViewModel> {
    @Override
    protected void convert(RecommendUserModel fromModel, RecommendUserViewModel toViewModel) {
        toViewModel.userInfo = new UsersModelConverter().changeToViewModel(fromModel.userInfo);
        List<ImageViewModel> imageViewModels = new ImagesModelConverter().convertList(fromModel.images);
        // When the image conversion returns null, images keeps whatever value the view model
        // already held instead of being overwritten with null.
        if (imageViewModels != null) {
            toViewModel.images = imageViewModels;
        }
        toViewModel.mark = fromModel.mark;
        toViewModel.isFollow = fromModel.isFollow;
        toViewModel.height = fromModel.height;
    }
}
