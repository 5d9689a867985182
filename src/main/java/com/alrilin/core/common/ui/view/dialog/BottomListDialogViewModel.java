/*
 * Data for BottomListDialog.setData: optional title and cancel text, plus item labels in
 * click-position order.
 */
package com.alrilin.core.common.ui.view.dialog;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

import java.util.List;

public class BottomListDialogViewModel extends SCViewModel {
    public String title;
    public List<String> itemTexts;
    public String cancelText;
}
