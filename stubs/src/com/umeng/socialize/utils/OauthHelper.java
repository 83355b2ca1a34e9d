/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.utils.OauthHelper (the Umeng social SDK is
 * not served on Maven Central). No platform or network is contacted: which platforms this install
 * has been authorized for, kept in the app's preferences.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.UUID;

public class OauthHelper {
    private static final String PREFS = "umeng_socialize_stand_in";

    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return prefs(context).contains(platform.name());
    }

    public static void setAuthenticated(Context context, SHARE_MEDIA platform) {
        if (!isAuthenticated(context, platform)) {
            prefs(context).edit().putString(platform.name(), UUID.randomUUID().toString()).commit();
        }
    }

    public static String getUid(Context context, SHARE_MEDIA platform) {
        return prefs(context).getString(platform.name(), null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
