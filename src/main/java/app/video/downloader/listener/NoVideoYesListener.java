/*
 * Answers yes on that notice by calling fetchVideos with the activity's currentUrl as it stands at
 * click time, not as it stood when the notice opened.
 */
package app.video.downloader.listener;

import android.content.DialogInterface;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Looks for videos on the current page when the notice is answered yes.
 */
public class NoVideoYesListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public NoVideoYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.fetchVideos(activity.currentUrl);
    }
}
