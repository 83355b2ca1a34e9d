/*
 * Builds share settings on ShareManager.getInstance() from the given title, link, picture path and
 * text, and opens a ShareFragment for them.
 */
package com.sylaro.activity;

import android.app.Activity;

import com.sylaro.fragment.ShareFragment;
import com.sylaro.share.ShareManager;

/**
 * Opens the share picker for a page with a picture.
 */
public class ShareUtils {

    public static void sharePic(Activity activity, String title, String url, String imagePath, String content) {
        // The fragment is shown with an empty tag through the activity's platform FragmentManager.
        ShareFragment.newInstance(ShareManager.getInstance()
                .setShareContent(content)
                .setTitle(title)
                .setTargetUrl(url)
                .setImagePath(imagePath)).show(activity.getFragmentManager(), "");
    }
}
