/*
 * Listens to an interstitial from the Facebook ads library. Once the user dismisses one, it calls
 * loadAd on the activity's interstitialAd so that a fresh ad starts loading for the next time.
 */
package app.video.downloader.listener;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Loads the activity's interstitial again when one is dismissed.
 */
public class FbInterstitialListener implements InterstitialAdListener {
    public final MainActivity activity;

    public FbInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.interstitialAd.loadAd();
    }
}
