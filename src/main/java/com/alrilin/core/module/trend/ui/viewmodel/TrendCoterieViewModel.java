/*
 * Pairs a trend with a user's info, along with an id, a type code and a preformatted time string.
 * The nested objects start non-null.
 */
package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

public class TrendCoterieViewModel extends SCViewModel {
	public int coterieId;
	public String formatTime;
	public int type;
	public UsersViewModel userInfo = new UsersViewModel();
	public TrendViewModel trends = new TrendViewModel();
}
