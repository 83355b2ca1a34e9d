/*
 * Callbacks for download start, percentage progress, each request's result, and final completion.
 */
package com.download.queue;

public interface DownloadCallback {
    public void onStart(DownloadRequest request);

    public void onProgress(int percentProgress);

    public void onResult(DownloadRequest request);

    public void onFinished();
}
