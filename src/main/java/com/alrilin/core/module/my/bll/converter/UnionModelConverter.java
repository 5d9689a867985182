/*
 * Copies the id, name, type and time text of a UnionModel into a UnionViewModel, field by field,
 * with no formatting or checks.
 */
package com.alrilin.core.module.my.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.my.model.UnionModel;
import com.alrilin.core.module.my.ui.viewModel.UnionViewModel;

public class UnionModelConverter extends BaseViewModelConverter<UnionModel,UnionViewModel> {
    @Override
    protected void convert(UnionModel model, UnionViewModel viewModel) {
        viewModel.unionId = model.unionId;
        viewModel.formatTime =model.formatTime;
        viewModel.name = model.name;
        viewModel.type = model.type;
    }
}
