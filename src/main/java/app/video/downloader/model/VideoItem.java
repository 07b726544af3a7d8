/*
 * Holds one found video; getLabel returns the text shown for it, such as "Video 2" or "5.0 MB".
 */
package app.video.downloader.model;

/**
 * A video found on a page: its address and a short label.
 */
public class VideoItem {
    public String url;
    public String label;

    public VideoItem(String url, String label) {
        this.url = url;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
