/*
 * Turns a MyModel into a MyViewModel. Status is copied as is, while the user info, the totals and
 * the union list each go through their own converter, so the view model keeps the same nesting as
 * the data model.
 */
package com.alrilin.core.module.my.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.my.model.MyModel;
import com.alrilin.core.module.my.ui.viewModel.MyViewModel;
import com.alrilin.core.module.user.bll.converter.UsersModelConverter;

public class MyModelConverter extends BaseViewModelConverter<MyModel, MyViewModel> {

    @Override
    protected void convert(MyModel model, MyViewModel viewModel) {
        viewModel.status = model.status;
        // A new converter is built for each nested part on every call.
        UsersModelConverter usersModelConverter = new UsersModelConverter();
        viewModel.userInfo = usersModelConverter.changeToViewModel(model.userInfo);
        MyTotalModelConverter myTotalModelConverter = new MyTotalModelConverter();
        viewModel.total = myTotalModelConverter.changeToViewModel(model.total);
        UnionModelConverter unionModelConverter = new UnionModelConverter();
        viewModel.unionList = unionModelConverter.convertList(model.unionList);
    }
}
