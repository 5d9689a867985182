/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no Maven registry serves.
 * BaseShareContent: what is shared to one platform (text, title, link, image); the subclasses
 * name the platform.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    private String mShareContent;
    private String mTitle;
    private String mTargetUrl;
    private UMImage mShareImage;

    public abstract SHARE_MEDIA getTargetPlatform();

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        mShareImage = shareImage;
    }

    @Override
    public String toString() {
        return "title=" + mTitle + ", content=" + mShareContent + ", url=" + mTargetUrl
                + ", image=" + (mShareImage == null ? null : mShareImage.getUrl());
    }
}
