// Stand-in for the Audience Network SDK's InterstitialAdListener (no ad service here).
package com.facebook.ads;

/**
 * Lacks the SDK's onError and onInterstitialDisplayed callbacks.
 */
public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
