/*
 * Holds one reply: its own id, the trend id, the text, a formatted time, the user's info, a prefix
 * string and an isNew flag.
 */
package com.alrilin.core.module.trend.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

public class TrendReplyViewModel extends SCViewModel {
	public int trendReplyId;
	public int trendId;
	
	public String content;
	public String formatTime;
	
	public UsersViewModel userInfo = new UsersViewModel();
	
	public String prefix;
	
	public boolean isNew;
}
