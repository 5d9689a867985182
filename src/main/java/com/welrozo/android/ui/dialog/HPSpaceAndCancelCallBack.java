/*
 * Reports, by dialog tag, a tap on empty space and a cancellation.
 */
package com.welrozo.android.ui.dialog;

public interface HPSpaceAndCancelCallBack {
	void onSpaceClick(String tag);

	void onCanceled(String tag);
}
