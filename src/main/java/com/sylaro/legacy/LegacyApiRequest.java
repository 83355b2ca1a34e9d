/*
 * Sends HTTP requests through one OkHttp client that every instance shares, and reports outcomes
 * to a LegacyResponseListener on OkHttp's background thread. setUrl must be called before any
 * enqueueRequest overload, because each overload builds its Request from the stored url. Every
 * enqueue first cancels this instance's in-flight call, so an instance tracks at most one active
 * call. A parsed status of 0 is passed to onStatusError; everything else reaches onError.
 */
package com.sylaro.legacy;

import com.sylaro.entity.BadRequest;
import com.sylaro.util.AppLogger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class LegacyApiRequest {

    /**
     * Only the first constructor call creates this client. All later instances reuse it, so the
     * 20-second connect timeout is set once.
     */
    private static OkHttpClient httpClient;
    private AppLogger logger = AppLogger.getInstance();
    private Call call;
    private HttpUrl url;
    private LegacyResponseListener listener;
    private int requestId;

    public LegacyApiRequest() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            httpClient.setConnectTimeout(20, TimeUnit.SECONDS);
        }
    }

    public void cancelCurrentCall() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public void enqueueRequest(LegacyResponseListener listener, LegacyRequestParams params, int requestId){
        // Cancelling first replaces the tracked call. The earlier call's callback still holds its
        // own captured listener and id.
        cancelCurrentCall();
        this.listener = listener;
        this.requestId = requestId;
        // url is null until setUrl runs. HttpUrl.parse also returns null for an unparseable
        // string, and Request.Builder rejects a null url.
        Request request = new Request.Builder().url(url).post(params.build()).build();
        call = httpClient.newCall(request);
        call.enqueue(new ResponseCallback());
        // The '?' only joins the URL and the form fields for the log line. The fields travel in
        // the POST body, not the query.
        logger.log("url -- " + url.toString() + "?" + params.toString());
    }

    public void enqueueRequest(LegacyResponseListener listener, RequestBody body, int requestId){
        cancelCurrentCall();
        this.listener = listener;
        this.requestId = requestId;
        Request request = new Request.Builder().url(url).post(body).build();
        call = httpClient.newCall(request);
        call.enqueue(new ResponseCallback());
        logger.log("url -- " + url.toString() + "?" + body.toString());
    }

    public void enqueueRequest(LegacyResponseListener listener, int requestId){
        cancelCurrentCall();
        this.listener = listener;
        this.requestId = requestId;
        // A GET has no body, so any parameters must already be in the url, for example added
        // through LegacyUrlBuilder.addParam.
        Request request = new Request.Builder().url(url).header("Content-Type", "application/x-www-form-urlencoded;charset=utf-8").get().build();
        call = httpClient.newCall(request);
        call.enqueue(new ResponseCallback());
        logger.log("url -- " + url.toString());
    }


    public String getUrl() {
        // Throws NullPointerException if setUrl has not yet produced a parsed url.
        return url.toString();
    }

    public void setUrl(String url) {
        this.url = HttpUrl.parse(url);
    }

    public void setUrl(LegacyUrlBuilder builder) {
        this.url = builder.build();
    }

    /** Responsible for okHttp background thread callback  */
    private class ResponseCallback implements Callback {

        /**
         * Copied when enqueueRequest creates the callback, so a later enqueue that overwrites the
         * outer fields cannot redirect this call's result.
         */
        private final LegacyResponseListener listener = LegacyApiRequest.this.listener;
        private final int requestId = LegacyApiRequest.this.requestId;

        @Override
        public void onFailure(Request request, IOException e) {
            // Transport failures report status -1 with the exception message, still on OkHttp's
            // worker thread.
            listener.onError(requestId, -1, e.getMessage());
        }

        @Override
        public void onResponse(Response response) throws IOException {
            int code = response.code();
            // The body can be consumed only once, so it is read into a string and used for both
            // logging and parsing.
            String body = response.body().string();
            logger.log("url -- " + body);
            // Only 401 and 404 get fixed messages. Every other code, 200 and 500 included, goes to
            // BadRequest parsing. For example, a body whose status is 7 yields onError(id, 7,
            // message).
            switch (code){
                case 401:
                    listener.onError(requestId, 401, "not login");
                    break;
                case 404:
                    listener.onError(requestId, 404, "pager not found");
                    break;
                default:
                    BadRequest badRequest = BadRequest.createInstanceByJson(body);
                    if (badRequest == null) {
                        listener.onError(requestId, -1, "system error(1,1)");
                        return;
                    }
                    // Status 0 hands the raw body to onStatusError for the caller to parse. A null
                    // parse result was already reported as -1 above.
                    if(badRequest.getStatus() == 0){
                        listener.onStatusError(requestId, body);
                        return;
                    }
                    listener.onError(requestId, badRequest.getStatus(), badRequest.getMessage());
            }
        }
    }
}
