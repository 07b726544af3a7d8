/*
 * Fetches one request url off the main thread, parses the body as a JSON array and turns each
 * object into a VideoItem. onPostExecute then calls the listener with either the list or the
 * error; the listener must be set before execute is called.
 */
package app.video.downloader.task;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import app.video.downloader.model.VideoItem;
import app.video.downloader.model.VideoListener;
import network.VideoFetcher;

/**
 * Asks the scanner service for a page's videos; it answers a JSON array of {"url", "label"}.
 */
public class VideoScanTask extends AsyncTask<String, Void, ArrayList<VideoItem>> {
    public VideoListener listener;
    private String error;

    @Override
    protected ArrayList<VideoItem> doInBackground(String... requestUrls) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        try {
            // Only requestUrls[0] is read, and readAll closes the stream once it has read it.
            JSONArray answer = new JSONArray(VideoFetcher.readAll(new URL(requestUrls[0]).openStream()));
            for (int i = 0; i < answer.length(); i++) {
                JSONObject video = answer.getJSONObject(i);
                // "url" is required, so an object without it fails the whole answer; a missing
                // label becomes an empty string.
                videos.add(new VideoItem(video.getString("url"), video.optString("label")));
            }
        } catch (IOException | JSONException e) {
            // Once error is set, onPostExecute reports it, and any videos parsed before the
            // failure are dropped.
            error = "Scanner failed: " + e;
        }
        return videos;
    }

    @Override
    protected void onPostExecute(ArrayList<VideoItem> videos) {
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onVideosFound(videos);
        }
    }
}
