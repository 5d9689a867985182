/*
 * Adds an OauthViewModel to the login cache. The parent state is restored first, then a fresh
 * empty OauthViewModel is always created, so OAuth data is not read from the Bundle.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.module.user.ui.viewmodel.OauthViewModel;

/**
 * Activity　UI控件缓存类。以key/value的形式保存，维护生命周期，在Activity切换过程中，UI状态保持
 */
public class BaseOauthViewCache extends BaseLoginViewCache {

    public OauthViewModel oauthViewModel;

    @Override
    public void initViewCache(Bundle bundle) {
        super.initViewCache(bundle);
        oauthViewModel = new OauthViewModel();
    }
}
