// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.LoadAdError).
// The error an ad load reports; the stand-in's interstitial loads always fail with one.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
