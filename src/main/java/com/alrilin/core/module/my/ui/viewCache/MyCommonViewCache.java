/*
 * Holds a list of item view models for a title-bar screen; each initViewCache call replaces it
 * with a new empty list.
 */
package com.alrilin.core.module.my.ui.viewCache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCTitleBarViewCache;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyCommonViewCache extends SCTitleBarViewCache{

    public List<ItemViewModel> viewModels;

    @Override
    public void initViewCache(Bundle savedInstanceState) {
        viewModels = new ArrayList<>();
    }
}
