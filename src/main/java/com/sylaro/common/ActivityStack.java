package com.sylaro.common;

import android.app.Activity;

import com.sylaro.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static AppLogger log = AppLogger.getLogger(ActivityStack.class);
    /**
     * Static, so entries live as long as the process; neither method here removes any.
     */
    public static List activities = new ArrayList();

    public static void addActivity(Activity activity) {
        activities.add(activity);

        for (int i = 0; i < activities.size(); i++) {
        }
    }

    public static void finishAll() {
        // Finishes each entry but leaves the list as it is; null entries are skipped.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = (Activity) activities.get(i);

            if (activity != null)
                activity.finish();
        }
    }
}
