/*
 * Describes one row of the list: an icon resource id, a label and the click action attached to
 * that row.
 */
package com.alrilin.core.module.my.ui.viewModel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.my.ui.interfaces.OnMyListClickAction;

public class MyMainListViewModel extends SCViewModel {
    public int resId;
    public String itemName;
    public OnMyListClickAction action;
}
