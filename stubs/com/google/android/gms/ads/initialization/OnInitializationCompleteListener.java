// Stand-in for the Google Mobile Ads SDK
// (com.google.android.gms.ads.initialization.OnInitializationCompleteListener).
// Called by MobileAds.initialize when initialization is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
