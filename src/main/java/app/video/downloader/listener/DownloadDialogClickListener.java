/*
 * Handles the three buttons of the save dialog offered for one found video, whose address is fixed
 * when the listener is built.
 */
package app.video.downloader.listener;

import android.content.DialogInterface;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * The save dialog's buttons: Download saves the video, Play plays it, Cancel closes the dialog.
 */
public class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String videoUrl;

    public DownloadDialogClickListener(MainActivity activity, String videoUrl) {
        this.activity = activity;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive is Download and negative is Play; any other button, such as the neutral one,
        // only dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The same videoUrl is handed on unchanged to both the download and the player.
            activity.startDownload(videoUrl);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.playVideo(videoUrl);
        } else {
            dialog.dismiss();
        }
    }
}
