package com.download.queue;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.download.task.DownloadTask;
import com.sylaro.common.MainApplication;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Downloads a queue of URLs into one directory, one at a time, each through a DownloadTask with
 * the given callback. A run first drops the URLs whose files are already there (QueueDrainer); the
 * callback's onFinished then tells that nothing is left, else the head's download starts
 * (TaskStarter, on the main thread) and a checker thread waits for it (TaskChecker): a saved file
 * leaves the queue and the next URL starts; a failure ends the run with its URL still at the head.
 */
public class DownloadManager {
    final Queue<String> queue = new ConcurrentLinkedQueue<String>();
    final Handler workerHandler = new Handler(Looper.getMainLooper());
    Handler checkerHandler;
    final Runnable starterTask = new TaskStarter(this);
    final Runnable checkerTask = new TaskChecker(this);
    volatile AsyncTask<Void, Integer, Long> currentTask;

    private final Context context;
    private final String dir;
    private final DownloadCallback callback;
    private HandlerThread checkerThread;

    /** dir ends with a separator, as MainApplication passes it to DownloadTask. */
    public DownloadManager(Context context, String dir, DownloadCallback callback) {
        this.context = context;
        this.dir = dir;
        this.callback = callback;
    }

    /** Adds the URLs to the queue; a new run starts unless one is under way. */
    public synchronized void download(List<String> urls) {
        boolean idle = queue.isEmpty() || checkerThread == null || !checkerThread.isAlive();
        queue.addAll(urls);
        if (idle) {
            if (checkerThread == null || !checkerThread.isAlive()) {
                checkerThread = new HandlerThread("download-checker");
                checkerThread.start();
                checkerHandler = new Handler(checkerThread.getLooper());
            }
            checkerHandler.post(new QueueDrainer(this));
        }
    }

    AsyncTask<Void, Integer, Long> createTask(String url) {
        return new DownloadTask(context, url, dir, callback);
    }

    /** Drops the URLs whose files are already saved. */
    void clearCompleted() {
        for (Iterator<String> it = queue.iterator(); it.hasNext();) {
            if (new File(dir + MainApplication.fileNameFromUrl(it.next())).exists()) {
                it.remove();
            }
        }
    }

    /** finished: nothing is left to download; else the head's download starts. */
    void notifyFinished(boolean finished) {
        if (finished) {
            callback.onFinished();
        } else {
            starterTask.run();
        }
    }
}
