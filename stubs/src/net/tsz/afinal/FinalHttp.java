/*
 * Stand-in for afinal's net.tsz.afinal.FinalHttp (afinal is not served on Maven Central): GET,
 * POST and file download over OkHttp 2 (which follows the http(s).proxyHost system properties),
 * each run on a worker thread, its result handed to the AjaxCallBack on the main thread.
 * Like afinal, a GET appends "?" and the parameter string to the url as given.
 */
package net.tsz.afinal;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

public class FinalHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "FinalHttp");
            t.setDaemon(true);
            return t;
        }
    });

    static {
        CLIENT.setConnectTimeout(10, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(10, TimeUnit.SECONDS);
        CLIENT.setWriteTimeout(10, TimeUnit.SECONDS);
    }

    public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        if (params != null) {
            url += "?" + params.getParamString();
        }
        send(new Request.Builder().url(url).get().build(), null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        RequestBody body = params != null ? params.getEntity() : RequestBody.create(null, new byte[0]);
        send(new Request.Builder().url(url).post(body).build(), null, callBack);
    }

    /** POST of a prepared body; contentType, when given, is the Content-Type sent. */
    public void post(String url, RequestBody entity, String contentType, AjaxCallBack<? extends Object> callBack) {
        if (contentType != null) {
            Buffer buffer = new Buffer();
            try {
                entity.writeTo(buffer);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            entity = RequestBody.create(MediaType.parse(contentType), buffer.readByteArray());
        }
        send(new Request.Builder().url(url).post(entity).build(), null, callBack);
    }

    /** GETs url into the file target; onLoading reports progress, onSuccess the file. */
    public HttpHandler<File> download(String url, String target, AjaxCallBack<File> callBack) {
        return send(new Request.Builder().url(url).get().build(), new File(target), callBack);
    }

    private <T> HttpHandler<T> send(Request request, File target, AjaxCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(CLIENT, request, target, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }
}
