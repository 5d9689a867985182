/*
 * Keeps login-flow screen state: a SocialViewModel restored from the Bundle key "socialViewModel",
 * plus phone and password fields for the login form.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.user.ui.viewmodel.SocialViewModel;

/**
 * Activity　UI控件缓存类。以key/value的形式保存，维护生命周期，在Activity切换过程中，UI状态保持
 */
public class BaseLoginViewCache extends SCViewCache {

    public SocialViewModel socialViewModel;

    public String loginPhone;
    public String loginPassword;

    @Override
    public void initViewCache(Bundle bundle) {
        // With a null bundle, socialViewModel stays null, and PerfectInfoViewCache checks for
        // that.
        if (bundle != null) {
            socialViewModel = (SocialViewModel) bundle.getSerializable("socialViewModel");
        }
    }
}
