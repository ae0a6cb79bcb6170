// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdSize).
// A banner size; the placeholder AdView is always full width and 50dp high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private AdSize() {
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Width is ignored, unlike the SDK.
        return new AdSize();
    }
}
