/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.sso.UMSsoHandler (the Umeng social SDK is
 * not served on Maven Central). No platform or network is contacted: a platform's sign-in handler,
 * registered with the SDK under its request code. No sign-in activity is ever started, so no
 * activity result comes back to it.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
