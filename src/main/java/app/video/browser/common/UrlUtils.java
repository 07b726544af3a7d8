/*
 * Two string helpers: a duplicate check by url that VideoFetcher runs before keeping a found
 * video, and a scheme prefix for typed addresses.
 */
package app.video.browser.common;

import java.util.ArrayList;

import app.video.downloader.model.VideoItem;

/**
 * Helpers for addresses and found videos.
 */
public class UrlUtils {

    /**
     * Whether the list already holds a video with the same url.
     */
    public static boolean containsVideo(ArrayList<VideoItem> list, VideoItem video) {
        for (VideoItem item : list) {
            // The match is exact and case-sensitive, so addresses differing only in case or a
            // trailing slash count as different videos.
            if (item.url.equals(video.url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns typed text into an address: "http://" is put before it when it names no scheme.
     */
    public static String addScheme(String text) {
        if (text.contains("://")) {
            return text;
        }
        return "http://" + text;
    }
}
