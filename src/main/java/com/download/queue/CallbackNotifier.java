/*
 * Runnable that passes the drainer's finished flag to its DownloadManager's notifyFinished when
 * run.
 */
package com.download.queue;

class CallbackNotifier implements Runnable {
    final QueueDrainer owner;
    final boolean finished;

    CallbackNotifier(final QueueDrainer owner, final boolean finished) {
        this.owner = owner;
        this.finished = finished;
    }

    @Override
    public void run() {
        owner.downloader.notifyFinished(finished);
    }
}
