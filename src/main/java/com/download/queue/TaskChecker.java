package com.download.queue;

import android.os.Looper;
import android.util.Log;

class TaskChecker implements Runnable {
    final DownloadManager downloader;

    TaskChecker(final DownloadManager downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        final String nextCheck = downloader.queue.peek();
        // get() blocks this thread until the task ends; a null result counts as a failure.
        try {
            // On a result, drop the finished URL and start the next one
            if (downloader.currentTask != null && downloader.currentTask.get() != null) {
                downloader.queue.remove();
                downloader.currentTask = null;
                // An empty queue ends the loop without quitting the looper.
                if (downloader.queue.size() == 0) {
                    return;
                }
                if (downloader.workerHandler != null) {
                    downloader.workerHandler.post(downloader.starterTask);
                    return;
                }
            }
        } catch (final Exception ex) {
            Log.e(null, "" + ex);
        }
        // No result or no handler to continue with: stop the loop
        Log.e(null, "Downloading failed, url: " + nextCheck);
        // This quits the looper of the thread running this checker.
        Looper.myLooper().quit();
    }
}
