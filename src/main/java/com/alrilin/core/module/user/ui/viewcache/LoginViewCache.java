/*
 * Login screen state on top of the OAuth cache. currentLoginType comes from the Bundle key
 * "loginType" and stays 0 when the bundle is null or lacks the key.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

/**
 * 登录缓存类
 */
public class LoginViewCache extends BaseOauthViewCache {

    public String userName;
    public String password;
    public int currentLoginType;

    @Override
    public void initViewCache(Bundle bundle) {
        super.initViewCache(bundle);
        if (bundle != null) {
            currentLoginType = bundle.getInt("loginType");
        }
    }
}
