/*
 * Holds a TagImageViewModel and a user id; initViewCache creates neither, so they stay null and
 * zero until assigned.
 */
package com.alrilin.core.module.tag.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.tag.ui.viewmodel.TagImageViewModel;

public class TagImageViewCache extends SCViewCache {

    public TagImageViewModel viewModel;
    public int userId;
    @Override
    public void initViewCache(Bundle savedInstanceState) {

    }
}
