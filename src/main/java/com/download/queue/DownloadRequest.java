package com.download.queue;

/**
 * One download as the callbacks see it: its URL (also its id) and how far it has come.
 */
public class DownloadRequest {
    private final String url;
    private volatile long downloadedSize;
    private volatile long totalSize = -1;

    public DownloadRequest(String url) {
        this.url = url;
    }

    /** The URL: the key under which the app keeps the download. */
    public String getId() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    /** Per cent done, 0 while the total size is unknown. */
    public float getProgress() {
        return totalSize > 0 ? downloadedSize * 100f / totalSize : 0;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /** Bytes in all, -1 when the server does not say. */
    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
