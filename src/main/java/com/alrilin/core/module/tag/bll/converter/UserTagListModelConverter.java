/*
 * Builds the user tag list view model by converting each tag in the source list with
 * OneTagModelConverter into listData and carrying over lastId, the cursor for the next page.
 */
package com.alrilin.core.module.tag.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.tag.model.UserTagListModel;
import com.alrilin.core.module.tag.ui.viewmodel.UserTagListViewModel;

public class UserTagListModelConverter extends BaseViewModelConverter<UserTagListModel,UserTagListViewModel> {

	@Override
	protected void convert(UserTagListModel sourceModel, UserTagListViewModel viewModel) {
		viewModel.listData = new OneTagModelConverter().convertList(sourceModel.list);
		viewModel.lastId = sourceModel.lastId;
	}
}
