/*
 * Holds the values that the login and share code pass to the social SDK: the descriptor through
 * which SocialService and CustomShareBoard obtain the same service, the login platform table
 * indexed by shareType, and the per-platform app parameters.
 */
package com.alrilin.core.social.app;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 社会化分享/登录的常量
 */
public class SocialConstant {

    /** 分享服务的描述符，同一描述符取到同一个UMSocialService */
    public static final String DESCRIPTOR = "com.umeng.share";

    /** 登录平台，下标即shareType: 0 微信, 1 微博, 2 QQ */
    public static final SHARE_MEDIA[] SHARE_MEDIAS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};

    /** 各平台的应用参数 */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
}
