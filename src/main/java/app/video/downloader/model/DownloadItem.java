/*
 * Pairs a DownloadTask with the notification id under which that download reports its progress.
 */
package app.video.downloader.model;

import app.video.downloader.task.DownloadTask;

/**
 * A running download and the id of its notification.
 */
public class DownloadItem {
    public DownloadTask task;
    public int id;

    public DownloadItem(DownloadTask task, int id) {
        this.task = task;
        this.id = id;
    }
}
