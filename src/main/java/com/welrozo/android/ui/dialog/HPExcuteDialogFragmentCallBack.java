/*
 * Receives positive and negative button clicks, each one reported with the dialog's tag.
 */
package com.welrozo.android.ui.dialog;

public interface HPExcuteDialogFragmentCallBack {
	void onPositiveBtnClick(String tag);

	void onNegtiveBtnClick(String tag);
}
