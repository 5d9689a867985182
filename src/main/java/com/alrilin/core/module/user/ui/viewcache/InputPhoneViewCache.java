/*
 * State for the two-step phone screen: isInputPhone switches between phone and code input, and
 * sendAgainTime starts at 60 for the resend countdown.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

/**
 * 输入手机号码缓存类
 */
public class InputPhoneViewCache extends BaseOauthViewCache {
    //true为输入手机号码、false为输入验证码
    public boolean isInputPhone = true;
    public String phoneNumber;
    public String code;
    public long sendAgainTime = 60;
    public boolean isTimeStop = false;

    @Override
    public void initViewCache(Bundle bundle) {
        super.initViewCache(bundle);
    }
}
