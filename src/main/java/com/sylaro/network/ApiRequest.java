/*
 * Sends HTTP requests over one OkHttp client that all instances share, and reports outcomes to a
 * ResponseListener. setUrl must run before any enqueueRequest overload, and each enqueue cancels
 * this instance's in-flight call first. When the Context is an Activity, ResponseCallback posts
 * result handling to that Activity's UI thread; otherwise handling runs on OkHttp's worker thread.
 * The previousCall field links cancelCurrentCall with the failure handler, so a failure can be
 * reported as -2 instead of -1 after a cancel.
 */
package com.sylaro.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sylaro.activity.LoginFragmentActivity;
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

public class ApiRequest {

    /**
     * Only the first constructor call creates this client. All later instances reuse it, so the
     * 20-second timeout is set once.
     */
    private static OkHttpClient httpClient;
    private AppLogger logger = AppLogger.getInstance();
    private Call call;
    private HttpUrl url;
    /**
     * Chooses the thread results are delivered on and is used to start the login screen on a 401.
     */
    private Context context;
    ResponseListener listener;
    int requestId;
    /**
     * Set only when cancelCurrentCall really cancels something, and cleared by the next onFailure.
     * It belongs to the instance, not to any single call.
     */
    Call previousCall;

    public ApiRequest(Context context) {
        this.context = context;
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            httpClient.setConnectTimeout(20, TimeUnit.SECONDS);
        }
    }

    public void cancelCurrentCall() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
            // While this stored call reads as cancelled, any onFailure reports -2. For example,
            // enqueue A and then enqueue B before A finishes: A is cancelled and stored here.
            previousCall = call;
        }
    }

    public void enqueueRequest(ResponseListener listener, RequestParams params, int requestId){
        cancelCurrentCall();
        this.listener = listener;
        this.requestId = requestId;
        // params.build() already carries the default version, apiVersion and platform fields. A
        // null url is rejected by Request.Builder.
        Request request = new Request.Builder().url(url).post(params.build()).build();
        call = httpClient.newCall(request);
        call.enqueue(new ResponseCallback());
        // The '?' only joins the URL and the form fields for display. The fields are sent in the
        // POST body.
        logger.log("url -- " + url.toString() + "?" + params.toString());
    }

    public void enqueueRequest(ResponseListener listener, RequestBody body, int requestId){
        cancelCurrentCall();
        this.listener = listener;
        this.requestId = requestId;
        Request request = new Request.Builder().url(url).post(body).build();
        call = httpClient.newCall(request);
        call.enqueue(new ResponseCallback());
        logger.log("url -- " + url.toString() + "?" + body.toString());
    }

    public void enqueueRequest(ResponseListener listener, int requestId){
        cancelCurrentCall();
        this.listener = listener;
        this.requestId = requestId;
        // A GET has no body, so any parameters must already be in the url, for example added
        // through UrlBuilder.addParam.
        Request request = new Request.Builder().url(url).header("Content-Type", "application/x-www-form-urlencoded;charset=utf-8").get().build();
        call = httpClient.newCall(request);
        call.enqueue(new ResponseCallback());
        logger.log("url -- " + url.toString());
    }

    public String getUrl() {
        // Throws NullPointerException until setUrl has produced a parsed url.
        return url.toString();
    }

    public void setUrl(String url) {
        this.url = HttpUrl.parse(url);
    }

    public void setUrl(UrlBuilder builder) {
        this.url = builder.build();
    }

    /** Responsible for okHttp background thread callback  */
    class ResponseCallback implements Callback {
        /**
         * Copied when the callback is created inside enqueueRequest, so later enqueues cannot
         * redirect this call's result.
         */
        private final ResponseListener listener = ApiRequest.this.listener;
        private final int requestId = ApiRequest.this.requestId;

        @Override
        public void onFailure(Request request, final IOException e) {
            // With an Activity context, the listener runs on the main thread. e is final so the
            // Runnable can read it.
            if(context instanceof Activity){
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // previousCall is read when the Runnable runs, not when the failure
                        // happened. A flagged cancelled call gives -2, and anything else gives -1.
                        if( previousCall != null && previousCall.isCanceled()){
                            listener.onError(requestId, -2, e.getMessage());
                        }else {
                            listener.onError(requestId, -1, e.getMessage());
                        }
                        // Cleared after one report, so only the first failure after a cancel can
                        // get -2.
                        previousCall = null;
                    }
                });
            }else {
                if( previousCall != null && previousCall.isCanceled()){
                    listener.onError(requestId, -2, e.getMessage());
                }else {
                    listener.onError(requestId, -1, e.getMessage());
                }
                previousCall = null;
            }
        }

        @Override
        public void onResponse(Response response) throws IOException {
            final int code = response.code();
            // The body is read here on the worker thread before posting, because Android forbids
            // network reads on the main thread and the body can be consumed only once.
            final String body = response.body().string();
            logger.log("url -- code = " + code + body);
            if(context instanceof Activity){
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResponseCode(code, body);
                    }
                });
            }else {
               handleResponseCode(code, body);
            }
        }

        private void handleResponseCode(int code, String body) {
            // Codes other than 401, 403 and 404, 200 included, fall through to BadRequest parsing.
            switch (code){
                case 401:
                    listener.onError(requestId, 401, "not login");
                    // A 401 is reported to the listener and also opens LoginFragmentActivity.
                    Intent intent = new Intent(context, LoginFragmentActivity.class);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                    // non-Activity context; without it the call throws.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    break;
                case 403:
                    listener.onError(requestId, 403, "Access is denied");
                    break;
                case 404:
                    listener.onError(requestId, 404, "pager not found(404)");
                    break;
                default:
                    // A null parse result gives -1, and status 0 passes the raw body to
                    // onStatusError. Any other status becomes an error; for example, status 3 with
                    // message "x" yields onError(id, 3, "x").
                    BadRequest badRequest = BadRequest.createInstanceByJson(body);
                    if (badRequest == null) {
                        listener.onError(requestId, -1, "system error(1,1)");
                        return;
                    }
                    if(badRequest.getStatus() == 0){
                        listener.onStatusError(requestId, body);
                        return;
                    }
                    listener.onError(requestId, badRequest.getStatus(), badRequest.getMessage());
            }
        }
    }
}
