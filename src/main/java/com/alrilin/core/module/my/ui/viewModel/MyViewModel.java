/*
 * Groups a status, the user's info, their totals and a list of union entries into one view model.
 */
package com.alrilin.core.module.my.ui.viewModel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyViewModel extends SCViewModel {
    public int status;
    public UsersViewModel userInfo;
    public MyTotalViewModel total;
    public List<UnionViewModel> unionList;
    
    /**
     * Creates every nested object, so only status can be unset right after construction and
     * callers can fill fields without null checks.
     */
    public MyViewModel(){
        userInfo = new UsersViewModel();
        total = new MyTotalViewModel();
        unionList = new ArrayList<UnionViewModel>();
    }
}
