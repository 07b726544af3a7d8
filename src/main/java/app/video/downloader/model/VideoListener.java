/*
 * Callback pair that VideoFetcher and VideoScanTask call on the main thread, one call per search.
 */
package app.video.downloader.model;

import java.util.ArrayList;

/**
 * Receives the videos that a search found, or why it found none.
 */
public interface VideoListener {
    void onVideosFound(ArrayList<VideoItem> videos);

    void onError(String message);
}
