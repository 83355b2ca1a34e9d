/*
 * Sends form-encoded POST requests to the API server and turns each reply into a ResponseListener
 * call. sendRequest resolves a relative URL against the server base, adds the shared version,
 * apiVersion and platform fields to the caller's params, and posts through one static FinalHttp
 * client. ResponseCallback then parses the body as JSON and reports success or failure with the
 * caller's request code. The apiVersion field is static, so setApiVersion changes the value sent
 * by every later request.
 */
package com.sylaro.callback;

import android.net.Uri;

import com.sylaro.util.AppUtils;
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private static final AppLogger LOG = AppLogger.getLogger(ApiClient.class);

    private static FinalHttp client = new FinalHttp();
    
    static {
        client = new FinalHttp();
    }
    
    /**
     * Starts as ApiUrls.VERSION and is read by addCommonParams on each request.
     */
    private static String apiVersion = ApiUrls.VERSION;

    /**
     * A null url or null params throws NullPointerException before anything is sent, and the url
     * check runs first. The params object is changed in place by addCommonParams.
     */
    public static void sendRequest(String url, AjaxParams params, int requestCode, ResponseListener listener) {
        url = normalizeUrl(url);
        if (params == null) {
            throw new NullPointerException("request params is null");
        }
        addCommonParams(params);
        logRequest(url, params);
        ResponseCallback callback = new ResponseCallback(listener, requestCode);
        client.post(url, params.getEntity(), "application/x-www-form-urlencoded;charset=utf-8", callback);
    }

    
    private static AjaxParams addCommonParams(AjaxParams params){
        // The version code is sent as a string, so 12 becomes "12".
        params.put("version", ""+ MainApplication.versionCode);
        params.put("apiVersion", apiVersion);
        params.put("platform", "0");
        return params;
    
    }
    
    private static void logRequest(String url, AjaxParams params) {
    }

    // Relative paths are resolved against the API server
    private static String normalizeUrl(String url) {
        if (url == null) {
            throw new NullPointerException("url is null");
        }
        // A path such as "server/api/x" parses with no host, so the base with port 8080 is put in
        // front of it. A full http URL keeps its host and is returned unchanged.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || host.trim().isEmpty()) {
            url = "http://www.app-server.example:8080/" + url;
        }
        return url;
    }
    

    
    public static String getApiVersion() {
        return apiVersion;
    }

    public static void setApiVersion(String apiVersion) {
        ApiClient.apiVersion = apiVersion;
    }

    /**
     * Maps the HTTP result to the listener. Status 0 means success, and any other status is a
     * failure that carries the server's status and message.
     */
    private static class ResponseCallback extends AjaxCallBack<String> {

        private ResponseListener callback;
        private int requestCode;

        public ResponseCallback(ResponseListener callback, int rCode) {
            this.callback = callback;
            this.requestCode = rCode;
        }

        @Override
        public void onSuccess(String t) {
            LOG.info("json = " + t);
        	try {
                JSONObject json = new JSONObject(t);
                int status = AppUtils.optInt("status", json);
                String message = AppUtils.optString("message", json);
                // Exceptions thrown by the listener are caught and only logged, so they never
                // reach the HTTP library.
                try {
                    // Request codes at or below -10000 receive the raw response whatever the status
                    if (this.requestCode <= -10000) {
                        this.callback.onSuccess(this.requestCode, t);
                    } else if (status == 0) {
                        this.callback.onSuccess(this.requestCode, t);
                    } else {
                        this.callback.onFailure(this.requestCode, status, message);
                    }
                } catch (Exception e) {
                    LOG.info("Pocket -- Activity is destroy");
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is reported as failure code 500, whatever the
                // request code.
                try{
                    callback.onFailure(requestCode, 500, "server fail(-1)");
                }catch(Exception e1){
                    LOG.info("Pocket -- Activity is destroy");
                }
            } 

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            LOG.info("url - onFailure=" + strMsg + "   " + t + "   " + errorNo);
            try {
                // Transport errors reach the listener as code 505 with the library's message;
                // errorNo is only logged.
                this.callback.onFailure(this.requestCode, 505, strMsg);
            } catch (Exception e) {
                LOG.info("Pocket -- Activity is destroy");
            }

        }
    }
}
