/*
 * Holds password-reset screen state, all set by field defaults; initViewCache reads nothing.
 * sendAgainTime starts at 60, matching buttonShowText.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;

/**
 * 重置密码缓存类
 */
public class RetrivePasswordViewCache extends SCViewCache {

    public boolean isInputPassword;
    public String password;
    public String mobile;
    public String code;
    public int sendAgainTime = 60;
    public String buttonShowText = "60  (重发验证码)";
    public boolean isTimeStop;

    @Override
    public void initViewCache(Bundle bundle) {

    }
}
