/*
 * Stand-in for afinal's net.tsz.afinal.http.HttpHandler (afinal is not served on Maven Central):
 * one running request of FinalHttp. It runs on a worker thread, reads the answer (the body as a
 * String, or into a file for a download) and hands the result to its AjaxCallBack on the main
 * thread. stop() cancels it; a stopped request reports nothing more.
 */
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs one OkHttp call on a worker thread and reads the body as a String, or streams it into the
 * target file. It then posts onLoading, onSuccess or onFailure to the main thread, where an
 * earlier stop() suppresses them. Unlike afinal's HttpHandler, it never calls onStart, never
 * resumes a partial download, and reports progress at a fixed one-second interval.
 */
public class HttpHandler<T> implements Runnable {
    private static final int PROGRESS_RATE_MS = 1000;

    private final Call call;
    private final File target;
    private final AjaxCallBack<T> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public HttpHandler(OkHttpClient client, Request request, File target, AjaxCallBack<T> callback) {
        this.call = client.newCall(request);
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Response response = call.execute();
            ResponseBody body = response.body();
            try {
                int code = response.code();
                if (code >= 300) {
                    deliverFailure(new IOException("HTTP " + code + " " + response.message()), code,
                            "response status error code:" + code);
                    return;
                }
                Object result = target == null ? body.string() : saveTo(body);
                deliverSuccess(result);
            } finally {
                body.close();
            }
        } catch (IOException e) {
            deliverFailure(e, 0, String.valueOf(e.getMessage()));
        }
    }

    private File saveTo(ResponseBody body) throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long current = 0;
        long lastNotice = System.currentTimeMillis();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                if (stopped) {
                    throw new IOException("stopped");
                }
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastNotice >= PROGRESS_RATE_MS) {
                    lastNotice = now;
                    deliverLoading(total, current);
                }
            }
        } finally {
            out.close();
        }
        deliverLoading(total < 0 ? current : total, current);
        return target;
    }

    private void deliverLoading(final long count, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && callback != null) {
                    callback.onLoading(count, current);
                }
            }
        });
    }

    private void deliverSuccess(final Object result) {
        mainHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (!stopped && callback != null) {
                    callback.onSuccess((T) result);
                }
            }
        });
    }

    private void deliverFailure(final Throwable t, final int errorNo, final String strMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && callback != null) {
                    callback.onFailure(t, errorNo, strMsg);
                }
            }
        });
    }

    public void stop() {
        stopped = true;
        call.cancel();
    }
}
