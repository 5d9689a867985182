/*
 * Base for the module's list screens: each subclass supplies a title and appends its rows, and
 * getViewCache wraps that title in a new MyCommonViewCache on every call.
 */
package com.alrilin.core.module.my.bll.controller;

import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;
import com.alrilin.core.module.my.ui.viewCache.MyCommonViewCache;

import java.util.List;

public abstract class MyBaseController extends SCBaseController {


    public MyCommonViewCache getViewCache() {
        MyCommonViewCache cache=new MyCommonViewCache();
        cache.tiitle=getTitleName();
        return cache;
    }

    public abstract String getTitleName();

    public abstract void addItemViewModels(List<ItemViewModel> itemViewModels);

    /**
     * Goes through cancelAllRequest, so a subclass that overrides it also drops its own pending
     * request.
     */
    public void destrory(){
        cancelAllRequest();
    }
}
