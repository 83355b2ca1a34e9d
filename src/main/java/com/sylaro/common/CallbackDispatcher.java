/*
 * Relays download-queue callbacks from a single DownloadCallback to every listener stored in the
 * application's downloadListeners map, so the queue needs only one callback while any number of
 * screens observe it. It reads and changes the application's downloadListeners and downloadTasks
 * maps, which it shares with the application.
 */
package com.sylaro.common;

import com.download.queue.DownloadCallback;
import com.download.queue.DownloadRequest;

class CallbackDispatcher implements DownloadCallback {

    final MainApplication application;

    CallbackDispatcher(MainApplication application) {
        this.application = application;
    }

    @Override
    public void onResult(DownloadRequest result) {
        for (Object taskKey : application.downloadListeners.keySet()) {
            application.downloadListeners.get(taskKey).onResult(result);
        }
    }

    @Override
    public void onStart(DownloadRequest task) {
        // Drops the started task's id from downloadTasks before any listener is told of the start.
        application.downloadTasks.remove(task.getId());
        for (Object taskKey : application.downloadListeners.keySet()) {
            application.downloadListeners.get(taskKey).onStart(task);
        }
    }

    @Override
    public void onFinished() {
        for (Object taskKey : application.downloadListeners.keySet()) {
            application.downloadListeners.get(taskKey).onFinished();
        }
    }

    @Override
    public void onProgress(int progress) {
        for (Object taskKey : application.downloadListeners.keySet()) {
            application.downloadListeners.get(taskKey).onProgress(progress);
        }
        application.downloadListeners.clear();
        application.downloadTasks.clear();
    }
}
