/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (not served on Maven Central):
 * page and session events are accepted and not reported anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
