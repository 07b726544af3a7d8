/*
 * Answers no on the notice that a page has no video by dismissing it, so no further search is
 * started.
 */
package app.video.downloader.listener;

import android.content.DialogInterface;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Closes the notice that no video was found.
 */
public class NoVideoNoListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public NoVideoNoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
