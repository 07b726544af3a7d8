/*
 * Answers the exit dialog's rate button by calling MainActivity.rateApp with the activity; the
 * dialog itself is not dismissed here.
 */
package app.video.downloader.listener;

import android.content.DialogInterface;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Opens the app's store page from the exit dialog.
 */
public class RateMeListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateMeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.rateApp(activity);
    }
}
