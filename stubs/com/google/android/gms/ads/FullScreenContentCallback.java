// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.FullScreenContentCallback).
// Callback for full-screen ad events; the methods do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
