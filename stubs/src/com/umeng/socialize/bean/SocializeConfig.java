/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.bean.SocializeConfig (the Umeng social SDK
 * is not served on Maven Central). No platform or network is contacted: the SSO handlers
 * registered with the SDK, found again by their request code.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
    private static final SocializeConfig INSTANCE = new SocializeConfig();
    private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
    private boolean showToast = true;

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public void closeToast() {
        showToast = false;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
