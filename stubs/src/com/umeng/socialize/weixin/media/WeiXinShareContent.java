/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.weixin.media.WeiXinShareContent (the Umeng
 * social SDK is not served on Maven Central). No platform or network is contacted: the content of
 * a share to WeChat.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
