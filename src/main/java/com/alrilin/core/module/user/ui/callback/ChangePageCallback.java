/*
 * Lets a page hand a Bundle to its host to move to the next page.
 */
package com.alrilin.core.module.user.ui.callback;

import android.os.Bundle;

public interface ChangePageCallback {

	public void changeToNextPage(Bundle bundle);
}
