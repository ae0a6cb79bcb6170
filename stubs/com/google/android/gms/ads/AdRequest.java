// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdRequest).
// An empty request object; the stand-in never sends it anywhere.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
