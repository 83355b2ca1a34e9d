/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.utils.Log (the Umeng social SDK is not
 * served on Maven Central). No platform or network is contacted: the switch of the SDK's own
 * logging.
 */
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = true;
}
