/*
 * Listens to a Google Mobile Ads full-screen ad; when the user closes it,
 * MainActivity.reloadInterstitial is called with the activity to prepare the next one.
 */
package app.video.downloader.listener;

import com.google.android.gms.ads.AdListener;
import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Loads the next full-screen ad when one is closed.
 */
public class FullScreenAdListener extends AdListener {
    public final MainActivity activity;

    public FullScreenAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        MainActivity.reloadInterstitial(activity);
    }
}
