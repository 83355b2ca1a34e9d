/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA (the Umeng social SDK is
 * not served on Maven Central). No platform or network is contacted: the platforms the app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
