/*
 * Stand-in for Umeng push's com.umeng.message.UmengRegistrar (not served on Maven Central): the
 * device token of this install, made once when PushAgent.enable() registers it and kept in the
 * app's preferences; "" before registration, as the SDK answers.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {
    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY = "registration_id";

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY, "");
    }

    static void register(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY)) {
            prefs.edit().putString(KEY, UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
