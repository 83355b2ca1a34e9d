/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.weixin.controller.UMWXHandler (the Umeng
 * social SDK is not served on Maven Central). No platform or network is contacted: WeChat's
 * handler, for chats or, set to circle, for Moments.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(10086);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    @Override
    public int getRequestCode() {
        return toCircle ? 10087 : 10086;
    }
}
