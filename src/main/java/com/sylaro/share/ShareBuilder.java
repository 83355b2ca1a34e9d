/*
 * Fluent contract for share content: setters return a builder for chaining, then share posts to
 * one platform and the listener receives the outcome.
 */
package com.sylaro.share;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareBuilder {


    ShareBuilder setImagePath(String path);

    ShareBuilder setShareContent(String content);

    ShareBuilder setTitle(String path);

    ShareBuilder setTargetUrl(String path);

    void share(Context context, SHARE_MEDIA platform);

    public void setShareListener(ShareManager.ShareListener listener);
}
