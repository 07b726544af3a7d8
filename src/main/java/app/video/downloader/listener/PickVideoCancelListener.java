/*
 * Answers the cancel button of the dialog that lists found videos by dismissing it; the list of
 * videos is not touched.
 */
package app.video.downloader.listener;

import android.content.DialogInterface;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Closes the list of found videos.
 */
public class PickVideoCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PickVideoCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
