// Stand-in for the Audience Network SDK's banner (no ad service here): an empty view; destroy() does nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /**
     * Loads nothing, unlike the SDK's banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
