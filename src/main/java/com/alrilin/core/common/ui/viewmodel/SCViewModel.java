/*
 * Base view model whose clear override does nothing.
 */
package com.alrilin.core.common.ui.viewmodel;

import com.welrozo.android.ui.model.ViewModel;

public abstract class SCViewModel extends ViewModel{

	@Override
	public void clear() {
		
	}
}
