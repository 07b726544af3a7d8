// Stand-in for the Audience Network SDK's start-up call (no ad service here): it does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
