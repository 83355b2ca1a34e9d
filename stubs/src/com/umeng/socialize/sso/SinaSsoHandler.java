/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.sso.SinaSsoHandler (the Umeng social SDK is
 * not served on Maven Central). No platform or network is contacted: Sina Weibo's sign-in handler.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(5650);
    }
}
