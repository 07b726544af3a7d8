package a.b.d.a;

import java.util.ArrayList;

import app.video.downloader.model.VideoItem;

/**
 * Helpers for addresses and found videos.
 */
public class b_2 {

    /**
     * Whether the list already holds a video with the same url.
     */
    public static boolean a(ArrayList<VideoItem> list, VideoItem video) {
        for (VideoItem item : list) {
            if (item.url.equals(video.url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns typed text into an address: "http://" is put before it when it names no scheme.
     */
    public static String e(String text) {
        if (text.contains("://")) {
            return text;
        }
        return "http://" + text;
    }
}
