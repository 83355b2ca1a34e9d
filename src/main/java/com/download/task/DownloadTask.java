package com.download.task;

import android.content.Context;
import android.os.AsyncTask;

import com.download.queue.DownloadCallback;
import com.download.queue.DownloadRequest;
import com.sylaro.common.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into dir + MainApplication.fileNameFromUrl(url). The result is the number of
 * bytes saved, or null when the download failed (the partial file is then deleted).
 *
 * <p>The callback is called as its users read it, on the main thread: onResult(request) as the
 * per cent done grows, onStart(request) once the file is complete, onProgress(per cent reached)
 * when the download failed. A cancelled download calls none.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Long> {
    private final File file;
    private final DownloadCallback callback;
    private final DownloadRequest request;

    public DownloadTask(Context context, String url, String dir, DownloadCallback callback) {
        this.file = new File(dir + MainApplication.fileNameFromUrl(url));
        this.callback = callback;
        this.request = new DownloadRequest(url);
    }

    @Override
    protected Long doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            request.setTotalSize(conn.getContentLength());
            long done = 0;
            int percent = -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1;) {
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    request.setDownloadedSize(done);
                    if ((int) request.getProgress() != percent) {
                        percent = (int) request.getProgress();
                        publishProgress(percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (isCancelled() || (request.getTotalSize() >= 0 && done != request.getTotalSize())) {
                file.delete();
                return null;
            }
            return done;
        } catch (IOException e) {
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onResult(request);
    }

    @Override
    protected void onPostExecute(Long result) {
        if (result != null) {
            callback.onStart(request);
        } else {
            callback.onProgress((int) request.getProgress());
        }
    }
}
