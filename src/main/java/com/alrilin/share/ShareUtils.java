/*
 * Prepares a social service for sharing in two steps. addShare registers the platforms and drops
 * QZONE and TENCENT from the config, and addShareContent stores one content object for each
 * platform on the controller it is given. When that controller is the one CustomShareBoard fetches
 * by descriptor, addShare must run before the panel is constructed, because the panel filters
 * removed platforms when it builds its layout, and the content must be set before a platform is
 * tapped. QQ and both WeChat targets get the same title, text, image and link.
 */
package com.alrilin.share;

import android.app.Activity;

import com.alrilin.core.social.app.SocialConstant;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享工具：配置分享平台，设置各平台的分享内容
 */
public class ShareUtils {

    /**
     * 添加分享平台：微信、微信朋友圈、新浪微博、QQ（去掉QQ空间和腾讯微博）
     */
    public static void addShare(Activity activity, UMSocialService controller) {
        // CustomShareBoard consults this removal list when it decides which buttons to show.
        controller.getConfig().removePlatform(SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);

        // 微信好友
        UMWXHandler wxHandler = new UMWXHandler(activity, SocialConstant.WEIXIN_APP_ID, SocialConstant.WEIXIN_APP_SECRET);
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();
        // 微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, SocialConstant.WEIXIN_APP_ID, SocialConstant.WEIXIN_APP_SECRET);
        wxCircleHandler.showCompressToast(false);
        // This handler is registered with the same app id and secret as the one above and differs
        // only in being marked for Moments, which is what WEIXIN_CIRCLE shares go through.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 新浪微博
        controller.getConfig().setSsoHandler(new SinaSsoHandler());
        // QQ
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, SocialConstant.QQ_APP_ID, SocialConstant.QQ_APP_KEY);
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * 设置各平台的分享内容。新浪微博没有跳转链接，用sinaContent（链接写在文字里）
     */
    public static UMSocialService addShareContent(UMSocialService controller, String title, String content,
                                                  UMImage image, String targetUrl, String sinaContent) {
        // QQ
        QQShareContent qqShareContent = new QQShareContent();
        // QQ, WeChat and Moments receive identical fields; only the content class differs, and
        // each class selects its target platform.
        qqShareContent.setShareContent(content);
        qqShareContent.setTitle(title);
        qqShareContent.setShareImage(image);
        qqShareContent.setTargetUrl(targetUrl);
        controller.setShareMedia(qqShareContent);

        // 微信好友
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(targetUrl);
        weixinContent.setShareImage(image);
        controller.setShareMedia(weixinContent);

        // 微信朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(image);
        circleMedia.setTargetUrl(targetUrl);
        controller.setShareMedia(circleMedia);

        // 新浪微博
        SinaShareContent sinaShareContent = new SinaShareContent();
        // Weibo receives neither title nor targetUrl; only sinaContent and the image are set.
        sinaShareContent.setShareContent(sinaContent);
        sinaShareContent.setShareImage(image);
        controller.setShareMedia(sinaShareContent);

        // The same controller that was passed in is returned, so the call can be chained.
        return controller;
    }
}
