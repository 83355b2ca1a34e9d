/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.media.UMediaObject (the Umeng social SDK is
 * not served on Maven Central). No platform or network is contacted: anything that can be shared.
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
