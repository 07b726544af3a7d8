/*
 * Connects a row tap in the found-videos list to the save dialog; it holds both the list that
 * backs the rows and the dialog that shows them.
 */
package app.video.downloader.listener;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.rennolix.fastvideodownloader.activity.MainActivity;

import java.util.ArrayList;

import app.video.downloader.model.VideoItem;

/**
 * A video picked from the list of found videos: the list closes and the save dialog opens.
 */
public class PickVideoItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final ArrayList<VideoItem> videos;
    public final AlertDialog dialog;

    public PickVideoItemClickListener(MainActivity activity, ArrayList<VideoItem> videos, AlertDialog dialog) {
        this.activity = activity;
        this.videos = videos;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list dialog closes first, so only the save dialog is left on screen.
        dialog.dismiss();
        // position indexes videos directly, so this must be the same list, in the same order, that
        // the adapter shows.
        activity.showDownloadDialog(videos.get(position));
    }
}
