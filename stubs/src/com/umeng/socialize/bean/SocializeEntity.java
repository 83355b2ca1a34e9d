/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.bean.SocializeEntity (the Umeng social SDK
 * is not served on Maven Central). No platform or network is contacted: the share entity (its
 * descriptor) handed to a share's result listener.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
