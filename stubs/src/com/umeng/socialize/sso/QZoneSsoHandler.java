/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.sso.QZoneSsoHandler (the Umeng social SDK is
 * not served on Maven Central). No platform or network is contacted: QZone's sign-in handler.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(5657);
    }
}
