/*
 * Declares a single no-argument callback for a click action.
 */
package com.alrilin.core.module.my.ui.interfaces;

public interface OnMyListClickAction {

	public void OnClickAction();
}
