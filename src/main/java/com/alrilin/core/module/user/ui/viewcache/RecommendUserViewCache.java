/*
 * Holds the recommended-users screen state: the list of recommendations, and the selected entries,
 * which start empty.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.user.ui.viewmodel.RecommendViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户缓存类
 */
public class RecommendUserViewCache extends SCViewCache {

    public List<RecommendViewModel> recommendViewModels;
    public List<String> selectedList;

    @Override
    public void initViewCache(Bundle bundle) {
        // The first element of the "recommends" list is cast to the whole recommendation list. A
        // null or empty list throws.
        recommendViewModels = (List) bundle.getParcelableArrayList("recommends").get(0);
        selectedList = new ArrayList<>();
    }
}
