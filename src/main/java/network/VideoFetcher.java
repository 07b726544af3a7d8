/*
 * Downloads a page on a new thread, sending a cookie when one is given, and scans its HTML with
 * one case-insensitive pattern. Each hit is resolved against the page url and duplicates are
 * skipped. The result, or an error, is then posted to the main thread for the listener. readAll
 * also serves VideoScanTask for turning a stream into a UTF-8 string.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.video.browser.common.UrlUtils;
import app.video.downloader.model.VideoItem;
import app.video.downloader.model.VideoListener;

/**
 * Reads a page and collects the video addresses that it names: the src of video and source tags,
 * og:video meta tags and links to .mp4 files.
 */
public class VideoFetcher {
    public static VideoFetcher instance;

    /**
     * Each alternative fills its own group: group 1 for the src of video and source tags, group 2
     * for og:video content, group 3 for .mp4 hrefs. A query or fragment may follow the .mp4, and
     * only values in double or single quotes match.
     */
    private static final Pattern VIDEO_ADDRESS = Pattern.compile(
            "<(?:video|source)\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']"
                    + "|<meta\\b[^>]*?property\\s*=\\s*[\"']og:video(?::url|:secure_url)?[\"'][^>]*?content\\s*=\\s*[\"']([^\"']+)[\"']"
                    + "|<a\\b[^>]*?href\\s*=\\s*[\"']([^\"']+\\.mp4(?:[?#][^\"']*)?)[\"']",
            Pattern.CASE_INSENSITIVE);

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // The stream it was given is closed here, so callers must not reuse it.
        in.close();
        return out.toString("UTF-8");
    }

    public void fetch(final String url, final String cookie, final VideoListener listener) {
        new Thread(() -> {
            ArrayList<VideoItem> videos = new ArrayList<>();
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (cookie != null) {
                    connection.setRequestProperty("Cookie", cookie);
                }
                Matcher matcher = VIDEO_ADDRESS.matcher(readAll(connection.getInputStream()));
                while (matcher.find()) {
                    String found = matcher.group(1) != null ? matcher.group(1)
                            : matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
                    // "&amp;" in an attribute is turned back into "&", and relative addresses are
                    // resolved against the page, so "/v/a.mp4" keeps the page's scheme and host.
                    // The label counts the videos kept so far, so the numbers stay 1, 2, 3 even
                    // when duplicates are skipped.
                    VideoItem video = new VideoItem(new URL(new URL(url), found.replace("&amp;", "&")).toString(),
                            "Video " + (videos.size() + 1));
                    if (!UrlUtils.containsVideo(videos, video)) {
                        videos.add(video);
                    }
                }
                // An empty result is sent as an error, which makes VideoFetchCallback fall back to
                // the scanner.
                if (videos.isEmpty()) {
                    error = "No video found on " + url;
                }
            } catch (IOException e) {
                error = "Cannot read " + url + ": " + e;
            }
            final String message = error;
            // Listener calls are posted to the main looper, so the listener can update views from
            // them.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (message == null) {
                    listener.onVideosFound(videos);
                } else {
                    listener.onError(message);
                }
            });
        }).start();
    }
}
