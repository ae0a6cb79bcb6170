// Stand-in for the Google Play Billing Library (com.android.billingclient.api.BillingResult).
// The response code of a billing call (see BillingClient.BillingResponseCode).
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
