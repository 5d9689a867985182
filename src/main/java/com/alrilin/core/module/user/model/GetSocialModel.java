package com.alrilin.core.module.user.model;

import com.alrilin.core.common.model.DefaultModel;

/**
 * 第三方登录
 */
public class GetSocialModel extends DefaultModel<SocialModel> {
}
