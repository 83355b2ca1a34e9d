/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.media.UMImage (the Umeng social SDK is not
 * served on Maven Central). No platform or network is contacted: an image to share, a drawable
 * resource or a path/URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
