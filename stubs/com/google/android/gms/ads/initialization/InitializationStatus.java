// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.initialization.InitializationStatus).
// The status passed to OnInitializationCompleteListener; the stand-in's carries no data.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
