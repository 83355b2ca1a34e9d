/*
 * Streams a URL's response body into a file inside destDir, named by getFileName from the text
 * after the URL's last slash. The request is enqueued asynchronously on a newly built OkHttp
 * client, and the copy runs on OkHttp's worker thread in 2048-byte chunks.
 */
package com.sylaro.network;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.apache.tools.ant.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {

    /**
     * Callback pair for a download's outcome. Neither method carries data.
     */
    public interface DownloadListener {
        void onSuccess();
        void onFailure();
    }

    private void downloadFile( final String url, final String destDir){
        Request request = new Request.Builder().url(url).build();
        // Each download builds its own client with OkHttp's default settings.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    File file = new File(destDir, getFileName(url));
                    fos = new FileOutputStream(file);
                    // read returns -1 at end of stream. Only the len bytes actually read are
                    // written, because the last chunk is usually shorter than 2048.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    // write failures are ignored; the streams are closed below
                } finally {
                    // Ant's FileUtils.close skips null streams and ignores close errors, so both
                    // closes run even when a stream was never opened.
                    FileUtils.close(is);
                    FileUtils.close(fos);
                }
            }
        });
    }

    final String getFileName(String path) {
        // With no slash, the whole path is returned. A trailing slash gives an empty name: for
        // "a/b/", the index is 3 and substring(4, 4) is "".
        int separatorIndex = path.lastIndexOf("/");
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1, path.length());
    }
}
