/*
 * Two outcome callbacks: onError receives a status code and message, and onStatusError receives
 * the raw response body.
 */
package com.sylaro.network;

public interface ResponseListener {
    void onError(int requestId, int statusCode, String errorMessage);
    void onStatusError(int requestId,String responseBody);
}
