/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.controller.UMSocialService (the Umeng social
 * SDK is not served on Maven Central). No platform or network is contacted: it keeps the content
 * to share; a share is reported to its listener as done (status 200) for that content, and an
 * authorization is granted at once and remembered (see OauthHelper). Listeners are called on the
 * main thread, as the SDK calls them.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.OauthHelper;

public class UMSocialService {
    private static final int ST_CODE_SUCCESSED = 200;

    private final SocializeEntity entity;
    private UMediaObject shareMedia;
    private String shareContent;
    private UMImage shareImage;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ST_CODE_SUCCESSED, entity);
            }
        });
    }

    public void doOauthVerify(final Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OauthHelper.setAuthenticated(context, platform);
                Bundle value = new Bundle();
                value.putString("uid", OauthHelper.getUid(context, platform));
                listener.onComplete(value, platform);
            }
        });
    }
}
