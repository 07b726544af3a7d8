/*
 * Receives VideoFetcher's result on the main thread. Found videos go to the activity and its
 * foundVideos list is then offered; any error, including "none found", starts scanPageForVideos on
 * the current url instead.
 */
package app.video.downloader.listener;

import com.rennolix.fastvideodownloader.activity.MainActivity;

import java.util.ArrayList;

import app.video.downloader.model.VideoItem;
import app.video.downloader.model.VideoListener;

/**
 * Offers the videos that the page reader found; when it found none, asks the scanner service.
 */
public class VideoFetchCallback implements VideoListener {
    public final MainActivity activity;

    public VideoFetchCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideosFound(ArrayList<VideoItem> videos) {
        activity.onVideosFound(videos);
        // The choices shown come from the activity's foundVideos rather than from the list passed
        // in.
        activity.showVideoChoices(activity.foundVideos);
    }

    @Override
    public void onError(String message) {
        activity.scanPageForVideos(activity.currentUrl);
    }
}
