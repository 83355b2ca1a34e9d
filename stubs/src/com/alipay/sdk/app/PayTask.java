/*
 * Stand-in for Alipay's com.alipay.sdk.app.PayTask (the Alipay SDK is not served on Maven Central):
 * no payment is ever made. pay() answers "not paid" (resultStatus 6001, cancelled) and
 * checkAccountIfExist() answers that no Alipay account exists, unless a test has set another
 * answer with setResultForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={操作已经取消。};result={}";
    private static volatile String testResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the raw answer that pay() gives from now on (null restores "not paid"). */
    public static void setResultForTest(String rawResult) {
        testResult = rawResult;
    }

    public String pay(String orderInfo) {
        String result = testResult;
        return result != null ? result : UNPAID;
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
