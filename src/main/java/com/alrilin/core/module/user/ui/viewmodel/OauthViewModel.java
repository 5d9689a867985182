/*
 * Plain holder of OAuth string fields; BaseOauthViewCache creates it empty.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

/**
 * 登录bean
 */
public class OauthViewModel extends SCViewModel {
    public String type;
    public String openId;
    public String accessToken;
    public String expire;
    public String refreshToken;
}
