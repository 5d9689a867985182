/*
 * Declares the shared list-loading entry point that user list controllers implement, so callers
 * can fetch pages through one generic method.
 */
package com.alrilin.core.module.user.bll.controller;

import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.viewcache.SCListViewCache;

/**
 * VIEWCACHE ties each subclass to its own list view cache type.
 */
public abstract class BaseUsersController<VIEWCACHE extends SCListViewCache> extends SCBaseController {
	
	
	/**
	 * 获取数据
	 * @param viewCache
	 * @param isRefresh
	 * @param uicallback
	 */
	public abstract void getData(VIEWCACHE viewCache, boolean isRefresh, SCUICallback uicallback);

}
