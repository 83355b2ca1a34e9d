/*
 * Clears completed entries, then posts a CallbackNotifier to the worker handler carrying whether
 * the queue is now empty.
 */
package com.download.queue;

class QueueDrainer implements Runnable {
    final DownloadManager downloader;

    QueueDrainer(final DownloadManager downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        downloader.clearCompleted();
        final boolean finished = (downloader.queue.size() == 0);
        downloader.workerHandler.post(new CallbackNotifier(this, finished));
    }
}
