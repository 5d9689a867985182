/*
 * Holds the guest screen's view model; initViewCache replaces it with an empty
 * GuestRecommendViewModel and ignores the bundle.
 */
package com.alrilin.core.module.client.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.client.ui.viewmodel.GuestRecommendViewModel;

public class GuestViewCache extends SCViewCache{

    public GuestRecommendViewModel viewModel;

    @Override
    public void initViewCache(Bundle bundle) {
        viewModel = new GuestRecommendViewModel();
    }
}
