/*
 * Runs off the main thread for one resource url. A HEAD request reads the content type and length;
 * when the type starts with video/, a one-item list goes back to MainActivity.onVideosFound on the
 * UI thread. Any other type, or any failure, ends the thread without a result.
 */
package app.video.downloader.listener;

import com.rennolix.fastvideodownloader.activity.MainActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import app.video.downloader.model.VideoItem;

/**
 * Checks a resource that the page loads: when the server names it video/*, it is a found video.
 */
public class PageUrlThread extends Thread {
    public final MainActivity activity;
    public final String url;

    public PageUrlThread(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD asks for headers only, so the body is not transferred.
            connection.setRequestMethod("HEAD");
            String type = connection.getContentType();
            long size = connection.getContentLengthLong();
            connection.disconnect();
            if (type == null || !type.startsWith("video/")) {
                return;
            }
            final ArrayList<VideoItem> videos = new ArrayList<>();
            // Example: 5242880 bytes gives "5.0 MB"; an unknown length of -1 shows the content
            // type instead.
            String label = size > 0 ? String.format(Locale.US, "%.1f MB", size / 1048576.0) : type;
            videos.add(new VideoItem(activity.stripByteRange(url), label));
            activity.runOnUiThread(() -> activity.onVideosFound(videos));
        } catch (IOException | RuntimeException e) {
            // Not a resource that can be asked for: nothing is added.
        }
    }
}
