// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdSize).
// Holds a banner size in dp; the adaptive banner size has the given width and a fixed 50dp height.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
