/*
 * Four dialog kinds; HPDialogManager maps each one to its own fragment class.
 */
package com.welrozo.android.ui.dialog;

public enum DialogType {
	SINGLE,
	EXCUTE,
	CUSTOMER,
	PROGRESS
}
