/*
 * Receives the social SDK's authorization callbacks for one share attempt. When authorization
 * completes, it hands the stored service and platform back to the manager so the post goes ahead.
 * An error shows a toast and a cancel only logs, so neither of them posts.
 */
package com.sylaro.share;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sylaro.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
  final ShareManager manager;
  final Context context;
  final UMSocialService service;
  final SHARE_MEDIA media;

  ShareAuthListener(ShareManager m, Context c, UMSocialService s, SHARE_MEDIA me) {
    this.manager = m;
    this.context = c;
    this.service = s;
    this.media = me;
  }

  @Override
  public void onStart(SHARE_MEDIA platform) {
    Log.v("ttt", "开始授权");
  }

  @Override
  public void onComplete(Bundle value, SHARE_MEDIA platform) {
    ToastUtil.showToast(context, "授权成功");
    Log.v("ttt", "授权成功");
    // Posts with the same service instance that ran the authorization, so the handlers registered
    // in share are reused.
    manager.postShare(context, service, media);
  }

  @Override
  public void onError(SocializeException e, SHARE_MEDIA platform) {
    ToastUtil.showToast(context, "授权错误");
    Log.v("ttt", "授权错误");
  }

  @Override
  public void onCancel(SHARE_MEDIA platform) {
    Log.v("ttt", "授权取消");
  }
}
