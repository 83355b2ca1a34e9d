package com.download.queue;

import android.os.AsyncTask;
import android.util.Log;

class TaskStarter implements Runnable {
    final DownloadManager downloader;

    TaskStarter(final DownloadManager downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // This uses peek rather than poll, so the URL stays at the head until TaskChecker sees its
        // result and removes it.
        final String nextStart = downloader.queue.peek();

        try {
            // Start the download of the URL at the head of the queue
            AsyncTask<Void, Integer, Long> task = downloader.createTask(nextStart);
            downloader.currentTask = task.execute();
        } catch (final Exception ex) {
            Log.v(null, ex.getMessage(), ex);
        }

        // Let the checker wait for the result of the started task
        if (downloader.checkerHandler != null) {
            downloader.checkerHandler.post(downloader.checkerTask);
        }
    }
}
