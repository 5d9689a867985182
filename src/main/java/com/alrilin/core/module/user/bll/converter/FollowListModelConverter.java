/*
 * Converts a paged follow list into its view model. The paging cursor is copied, and both the
 * unread entries and the main entries become follow-status items through
 * UsersStatusModelConverter.
 */
package com.alrilin.core.module.user.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.user.model.FollowListModel;
import com.alrilin.core.module.user.ui.viewmodel.FollowListViewModel;

/**
 * Description: 关注列表转换器
 */
public class FollowListModelConverter extends BaseViewModelConverter<FollowListModel, FollowListViewModel> {

    @Override
    protected void convert(FollowListModel model, FollowListViewModel viewModel) {
        //公用类型转换
        viewModel.lastId = model.lastId;
        // Unread entries and regular entries stay in two separate fields, and each list is
        // converted by its own converter instance.
        viewModel.unReadList = new UsersStatusModelConverter().convertList(model.unReadList);
        viewModel.listData = new UsersStatusModelConverter().convertList(model.list);
    }

}
