/*
 * Serves as the button of the warning dialog that MainActivity.loadPage shows; a click only
 * dismisses the warning and does nothing else.
 */
package app.video.downloader.listener;

import android.content.DialogInterface;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Closes the YouTube warning shown by loadPage.
 */
public class LoadWarningListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LoadWarningListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
