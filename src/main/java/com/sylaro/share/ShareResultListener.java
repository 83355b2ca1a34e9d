/*
 * Receives the SDK's post result and shows a success toast only for status 200 on SINA. It
 * forwards every result, whatever its code, to the manager's listener if one is set.
 */
package com.sylaro.share;

import android.content.Context;

import com.sylaro.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
  final ShareManager manager;
  final Context context;

  ShareResultListener(ShareManager m, Context c) {
    this.manager = m;
    this.context = c;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
    if (stCode == 200 && platform == SHARE_MEDIA.SINA) {
      ToastUtil.showToast(context, "分享成功");
    }
    // Read at completion time, so a listener set after share started is still used.
    if (manager.listener != null) {
      manager.listener.onShared(platform, stCode, entity);
    }
  }
}
