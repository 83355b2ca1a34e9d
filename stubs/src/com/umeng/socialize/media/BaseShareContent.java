/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.media.BaseShareContent (the Umeng social SDK
 * is not served on Maven Central). No platform or network is contacted: the text, title, target
 * URL and image of a platform's share.
 */
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
    private String shareContent;
    private String title;
    private String targetUrl;
    private UMImage shareImage;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
