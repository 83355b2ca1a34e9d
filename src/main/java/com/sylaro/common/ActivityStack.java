package com.sylaro.common;

import android.app.Activity;

import com.sylaro.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static AppLogger log = AppLogger.getLogger(ActivityStack.class);
    /**
     * Static, so entries live until finishAll empties the list.
     */
    public static List activities = new ArrayList();

    public static void addActivity(Activity activity) {
        activities.add(activity);

        for (int i = 0; i < activities.size(); i++) {
        }
    }

    public static void finishAll() {
        // Finishes each entry, then empties the list; null entries are skipped.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = (Activity) activities.get(i);

            if (activity != null)
                activity.finish();
        }
        activities.clear();
    }
}
