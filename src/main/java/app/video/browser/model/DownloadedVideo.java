/*
 * Carries one row of DownloadActivity's list: file name, absolute path, last-modified time and a
 * duration that is 0 when it cannot be read.
 */
package app.video.browser.model;

import java.util.Date;

/**
 * A saved video file, with its duration in milliseconds.
 */
public class DownloadedVideo {
    public String name;
    public String path;
    public Date date;
    public long duration;

    public DownloadedVideo(String name, String path, Date date, long duration) {
        this.name = name;
        this.path = path;
        this.date = date;
        this.duration = duration;
    }
}
