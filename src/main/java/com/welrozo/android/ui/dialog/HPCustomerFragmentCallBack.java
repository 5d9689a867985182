/*
 * Supplies the Dialog that HPCustomerDialogFragment shows for a given tag.
 */
package com.welrozo.android.ui.dialog;

import android.app.Dialog;

public interface HPCustomerFragmentCallBack {


	Dialog getCustomerView(String tag);
}
