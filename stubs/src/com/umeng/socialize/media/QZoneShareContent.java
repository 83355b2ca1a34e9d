/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.media.QZoneShareContent (the Umeng social
 * SDK is not served on Maven Central). No platform or network is contacted: the content of a share
 * to QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
