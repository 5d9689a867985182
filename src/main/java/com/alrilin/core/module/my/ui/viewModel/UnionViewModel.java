/*
 * Plain data holder for one union entry: its id, name, type text and a time already formatted as a
 * string.
 */
package com.alrilin.core.module.my.ui.viewModel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

public class UnionViewModel extends SCViewModel {
    public String formatTime;
    public int unionId;
    public String type;
    public String name;
}
