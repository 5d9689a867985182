/*
 * Receives a dialog's single-button click, by tag; the progress dialog's cancel button also
 * reports through it.
 */
package com.welrozo.android.ui.dialog;

public interface HPSingleDialogFragmentCallBack {
	void onSingleBtnClick(String tag);
}
