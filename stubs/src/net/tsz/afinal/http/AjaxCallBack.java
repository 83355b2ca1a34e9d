/*
 * Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (afinal is not served on Maven Central):
 * the callback that FinalHttp calls on the main thread with the result of a request (the body as a
 * String, or the saved File of a download), or with the failure.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onLoading(long count, long current) {
    }

    public void onLoading(long count, long current, boolean loading) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
