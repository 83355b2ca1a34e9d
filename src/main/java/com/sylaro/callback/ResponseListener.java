/*
 * Callback pair for ApiClient results, tagged with the caller's request code.
 */
package com.sylaro.callback;

public interface ResponseListener {

    public void onSuccess(int requestCode, String data);
    
    public void onFailure(int requestCode, int errorCode, String errorMsg);
}
