/*
 * Generic base for notice list controllers: a screen calls getData with its own list view cache
 * type and needs no concrete controller.
 */
package com.alrilin.core.module.notice.bll.controller;

import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.viewcache.SCListViewCache;

public abstract class BaseNoticeController<VIEWCACHE extends SCListViewCache> extends SCBaseController {
    /**
     * isRefresh selects the first page or the next one.
     */
    public abstract void getData(VIEWCACHE viewCache, boolean isRefresh, SCUICallback uiCallback);
}
