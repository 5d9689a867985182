/*
 * View cache for a title bar. textColor holds a color value, while backgroundColor and backres
 * hold resource ids for the bar and the back icon.
 */
package com.alrilin.core.common.ui.viewcache;

import android.graphics.Color;
import android.os.Bundle;

import com.alrilin.R;

public class SCTitleBarViewCache extends SCViewCache {

	public String tiitle;
	public int textColor = Color.BLACK;
	public int backgroundColor = R.color.white;
	public int backres = R.drawable.ic_back_black;
	
	@Override
	public void initViewCache(Bundle bundle) {
	}

}
