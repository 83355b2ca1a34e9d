/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.media.QQShareContent (the Umeng social SDK
 * is not served on Maven Central). No platform or network is contacted: the content of a share to
 * QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
