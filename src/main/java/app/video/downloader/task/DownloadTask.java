/*
 * Runs as an AsyncTask. onPreExecute creates the channel and an indeterminate notification.
 * doInBackground reserves a free file name in the download folder and streams the url into it,
 * publishing percent changes. onProgressUpdate writes those changes into the same notification,
 * and onPostExecute marks it complete or failed and has the media scanner index a saved file.
 * Every update reuses the id given at construction; only the four-argument constructor sets the
 * context and url that these steps need.
 */
package app.video.downloader.task;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.video.browser.common.FileUtils;

/**
 * Saves a video into the download folder, showing its progress in a notification.
 */
public class DownloadTask extends AsyncTask<Void, Integer, File> {
    /**
     * Channel id shared by every download; on Android O and later a notification must name a
     * channel.
     */
    private static final String CHANNEL = "downloads";
    private Context context;
    private int id;
    private String title;
    private String url;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notification;

    public DownloadTask() {
    }

    public DownloadTask(Context context, int id, String title, String url) {
        // The application context is kept, so the task holds no activity that may be destroyed
        // while the download runs.
        this.context = context.getApplicationContext();
        this.id = id;
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the channel again on each download is allowed; an existing channel with the
        // same id is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        // A null or empty title falls back to the url as the heading, and the bar stays
        // indeterminate until the first percent arrives.
        notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title == null || title.isEmpty() ? url : title)
                .setContentText("Downloading")
                .setProgress(100, 0, true);
        notificationManager.notify(id, notification.build());
    }

    @Override
    protected File doInBackground(Void... params) {
        File file = null;
        try {
            // Example: with a null title and a url whose path ends in "clip.MP4?x=1", the last
            // segment is "clip.MP4". The case-insensitive ".mp4" suffix is then dropped, giving
            // "clip", and characters such as / or : become "_". A url with no path segment gives
            // "video".
            String name = title == null || title.isEmpty() ? Uri.parse(url).getLastPathSegment() : title;
            name = (name == null ? "video" : name).replaceAll("(?i)\\.mp4$", "").replaceAll("[\\\\/:*?\"<>|]", "_");
            File folder = FileUtils.getDownloadFolder();
            folder.mkdirs();
            file = new File(folder, name + ".mp4");
            // createNewFile fails when the name is taken, so the loop tries "clip.mp4", then "clip
            // (1).mp4", "clip (2).mp4" and so on; the empty file it creates reserves the name.
            for (int n = 1; !file.createNewFile(); n++) {
                file = new File(folder, name + " (" + n + ").mp4");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length, which makes every progress value -1.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: 3000000 of 12000000 bytes gives 25. The product done * 100 is
                    // computed as a long, so large files do not overflow an int.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    // Only changes are published, so a download yields at most about 101 updates
                    // rather than one per 8 KB read; an unknown length publishes -1 once.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent);
                    }
                }
            }
            return file;
        } catch (IOException e) {
            // Removes the partly written or empty reserved file, so a failed download leaves no
            // file behind.
            if (file != null) {
                file.delete();
            }
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // -1, which stands for an unknown length, shows an indeterminate bar at 0; any other value
        // shows that percent.
        notification.setProgress(100, Math.max(values[0], 0), values[0] < 0);
        notificationManager.notify(id, notification.build());
    }

    @Override
    protected void onPostExecute(File file) {
        // setProgress(0, 0, false) removes the bar, leaving only the icon and the final text.
        notification.setProgress(0, 0, false).setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText(file != null ? "Download complete" : "Download failed");
        notificationManager.notify(id, notification.build());
        if (file != null) {
            // Lets the gallery and other media apps see the new file.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
    }
}
