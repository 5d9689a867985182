/*
 * Base view cache with an isInit flag and a clear hook that does nothing by default.
 */
package com.alrilin.core.common.ui.viewcache;

import com.welrozo.android.ui.cache.ViewCache;

public abstract class SCViewCache extends ViewCache {
	
	public boolean isInit;
	
	/**
	 * 子类重写以清除view数据，恢复到初始状态
	 */
	public void clear(){};
	
}
