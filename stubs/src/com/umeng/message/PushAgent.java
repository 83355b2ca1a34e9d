/*
 * Stand-in for Umeng push's com.umeng.message.PushAgent (not served on Maven Central): no push
 * server is contacted; enable() registers this install, giving it the device token that
 * UmengRegistrar then reports.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void onAppStart() {
    }

    public void enable() {
        UmengRegistrar.register(context);
    }
}
