/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.sso.UMQQSsoHandler (the Umeng social SDK is
 * not served on Maven Central). No platform or network is contacted: QQ's sign-in handler.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(5658);
    }
}
