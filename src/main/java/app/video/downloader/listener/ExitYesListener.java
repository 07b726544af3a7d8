/*
 * Answers the exit dialog's confirm button by finishing MainActivity, which ends the activity
 * rather than the whole process.
 */
package app.video.downloader.listener;

import android.content.DialogInterface;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Closes the app from the exit dialog.
 */
public class ExitYesListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
