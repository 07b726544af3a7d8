/*
 * Answers the exit dialog's keep-open button: the dialog closes and the activity keeps running.
 */
package app.video.downloader.listener;

import android.content.DialogInterface;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Keeps the app open: closes the exit dialog.
 */
public class ExitNoListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitNoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing else happens, so the screen stays as it was.
        dialog.dismiss();
    }
}
