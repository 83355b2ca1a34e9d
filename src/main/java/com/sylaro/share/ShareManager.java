/*
 * Collects text, title, image path and target URL through chained setters. On share it builds a
 * fresh SDK service, registers the platform handlers, and either posts at once or first runs
 * OAuth. Posting turns the stored fields into the platform's content object and hands the result
 * to a result listener, which reads back the listener field set here. The auth and result
 * listeners call back into this instance, so its fields must stay set until the post completes.
 */
package com.sylaro.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sylaro.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享工具类 接口
 */
public class ShareManager implements ShareBuilder {

  /**
   * Most recently created manager; each setter returns its own receiver.
   */
  private static ShareBuilder instance;

  private ShareManager() {
  }

  /**
   * Called on every share; the QQ and QZone handlers cast the context to Activity, so a
   * non-Activity context throws ClassCastException here.
   */
  private UMSocialService createSocialService(Context context) {
    Log.LOG = false;
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    socialService.getConfig().closeToast();

    // 设置分享图片， 参数2为图片资源id
    socialService.setShareMedia(new UMImage(context, R.drawable.ic_launcher_icon));


    // Two handlers take identical keys; the second is marked for the circle target, so both WEIXIN
    // and WEIXIN_CIRCLE are registered.
    UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
    wxHandler.addToSocialSDK();
    UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
    wxCircleHandler.setToCircle(true);
    wxCircleHandler.addToSocialSDK();

    // 添加新浪sso授权
    socialService.getConfig().setSsoHandler(new SinaSsoHandler());


    // 添加QQ、QZone平台
    UMQQSsoHandler sHandler = new UMQQSsoHandler((Activity) context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    sHandler.addToSocialSDK();

    // 添加QQ空间SSO授权支持
    QZoneSsoHandler qqZoneSsoHandler = new QZoneSsoHandler((Activity) context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    qqZoneSsoHandler.addToSocialSDK();
    return socialService;
  }

  /**
   * Each call creates a new manager and overwrites instance.
   */
  public static ShareBuilder getInstance() {
    instance = new ShareManager();
    return instance;
  }

  /**
   * Null or empty values are skipped in postShare, so the platform defaults apply.
   */
  private String shareContent, title, imagePath, targetUrl;

  /**
   * Package-private so ShareAuthListener can resume after authorization. Platforms outside the
   * five cases post with no content set here.
   */
  final void postShare(final Context context, final UMSocialService socialService, SHARE_MEDIA platform) {
    switch (platform) {
      case WEIXIN: {
        WeiXinShareContent wxc = new WeiXinShareContent();
        if (!TextUtils.isEmpty(shareContent)) {
          wxc.setShareContent(shareContent);
        }
        if (!TextUtils.isEmpty(title)) {
          wxc.setTitle(title);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
          wxc.setTargetUrl(targetUrl);
        }
        // An empty image path falls back to the launcher icon; a non-empty one is passed to
        // UMImage as a string.
        wxc.setShareImage(TextUtils.isEmpty(imagePath) ? new UMImage(context, R.drawable.ic_launcher_icon) : new UMImage(context, imagePath));

        socialService.setShareMedia(wxc);
      }
      break;
      case WEIXIN_CIRCLE: {
        CircleShareContent cirleShareContent = new CircleShareContent();
        if (!TextUtils.isEmpty(shareContent)) {
          cirleShareContent.setShareContent(shareContent);
          // Uses the share text as the title as well; the title field is not read for this
          // platform.
          cirleShareContent.setTitle(shareContent);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
          cirleShareContent.setTargetUrl(targetUrl);
        }
        cirleShareContent.setShareImage(TextUtils.isEmpty(imagePath) ? new UMImage(context, R.drawable.ic_launcher_icon) : new UMImage(context, imagePath));
        socialService.setShareMedia(cirleShareContent);
      }
      break;
      case QQ: {
        QQShareContent qqShareContent = new QQShareContent();
        if (!TextUtils.isEmpty(shareContent)) {
          qqShareContent.setShareContent(shareContent);
        }
        if (!TextUtils.isEmpty(title)) {
          qqShareContent.setTitle(title);
        }
        qqShareContent.setShareImage(TextUtils.isEmpty(imagePath) ? new UMImage(context, R.drawable.ic_launcher_icon) : new UMImage(context, imagePath));
        if (!TextUtils.isEmpty(targetUrl)) {
          qqShareContent.setTargetUrl(targetUrl);
        }
        socialService.setShareMedia(qqShareContent);
      }
      break;
      case QZONE: {
        QZoneShareContent qzone = new QZoneShareContent();
        if (!TextUtils.isEmpty(shareContent)) {
          qzone.setShareContent(shareContent);
        }
        if (!TextUtils.isEmpty(title)) {
          qzone.setTitle(title);
        }
        qzone.setShareImage(TextUtils.isEmpty(imagePath) ? new UMImage(context, R.drawable.ic_launcher_icon) : new UMImage(context, imagePath));
        if (!TextUtils.isEmpty(targetUrl)) {
          qzone.setTargetUrl(targetUrl);
        }
        socialService.setShareMedia(qzone);
      }
      break;
      case SINA: {
        if (!TextUtils.isEmpty(shareContent)) {
          // SINA gets plain text with the URL appended directly, so text "Hi" and URL "x" give
          // "Hix"; with no text, neither is set.
          socialService.setShareContent(shareContent + (TextUtils.isEmpty(targetUrl) ? "" : targetUrl));
        }
        // Without an image path, no image is set for SINA here.
        if (!TextUtils.isEmpty(imagePath)) {
          socialService.setShareImage(TextUtils.isEmpty(imagePath) ? new UMImage(context, R.drawable.ic_launcher_icon) : new UMImage(context, imagePath));
        }
      }
      break;
    }
    // The result listener holds this manager so it can reach the listener field when the post
    // completes.
    socialService.postShare(context, platform, new ShareResultListener(this, context));
  }


  @Override
  public void share(Context context, SHARE_MEDIA platform) {
    final UMSocialService socialService = createSocialService(context);
    android.util.Log.v("ttt", "授权");
    // Only platforms outside QQ, QZONE, WEIXIN and WEIXIN_CIRCLE are checked; from the dialog that
    // means SINA, which runs OAuth when not yet authenticated and posts from the auth callback.
    if (platform != SHARE_MEDIA.QQ &&
        platform != SHARE_MEDIA.QZONE &&
        platform != SHARE_MEDIA.WEIXIN &&
        platform != SHARE_MEDIA.WEIXIN_CIRCLE && !isAuthorized(context, platform)) {
      // Passes the same service so the post after authorization reuses its handlers.
      socialService.doOauthVerify(context, platform, new ShareAuthListener(this, context, socialService, platform));
    } else {
      android.util.Log.v("ttt", "不授权");
      postShare(context, socialService, platform);
    }
  }

  @Override
  public ShareBuilder setShareContent(String content) {
    shareContent = content;
    return this;
  }

  @Override
  public ShareBuilder setTitle(String path) {
    title = path;
    return this;
  }

  @Override
  public ShareBuilder setImagePath(String path) {
    imagePath = path;
    return this;
  }

  @Override
  public ShareBuilder setTargetUrl(String path) {
    targetUrl = path;
    return this;
  }

  private boolean isAuthorized(Context context, SHARE_MEDIA platform) {
    // Asks the SDK's stored OAuth state, so a prior authorization skips the verify step.
    return OauthHelper.isAuthenticated(context, platform);
  }

  public interface ShareListener {
    void onShared(SHARE_MEDIA platform, int code, SocializeEntity entity);
  }

  /**
   * May stay null; ShareResultListener checks it before calling.
   */
  ShareListener listener;

  @Override
  public void setShareListener(ShareListener l) {
    this.listener = l;
  }
}
