/*
 * Builds a plain list screen from the download folder's files when created. Each file becomes a
 * DownloadedVideo with its name, path, modification date and duration, and DownloadAdapter shows
 * them. The folder is read once, so a file saved while the screen is open appears only when the
 * screen is created again.
 */
package com.rennolix.fastvideodownloader.activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.ui.list.DownloadAdapter;
import app.video.browser.common.FileUtils;
import app.video.browser.model.DownloadedVideo;

/**
 * Lists the saved videos of the download folder, newest first.
 */
public class DownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        ArrayList<DownloadedVideo> items = new ArrayList<>();
        File[] files = FileUtils.getDownloadFolder().listFiles();
        // listFiles returns null when the folder is missing or cannot be read; the list then stays
        // empty.
        if (files != null) {
            // b is compared with a, so a later modification time sorts first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                items.add(new DownloadedVideo(file.getName(), file.getAbsolutePath(),
                        new Date(file.lastModified()), readDuration(file)));
            }
        }
        listView.setAdapter(new DownloadAdapter(this, items));
    }

    private static long readDuration(File file) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file.getAbsolutePath());
            // The duration comes back as milliseconds in text. A file that is not a readable
            // video, or has no duration, ends in the catch and counts as 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        }
    }
}
