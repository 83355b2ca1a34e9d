/*
 * Stand-in for Umeng social SDK's com.umeng.socialize.exception.SocializeException (the Umeng
 * social SDK is not served on Maven Central). No platform or network is contacted: the error type
 * of an authorization.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
