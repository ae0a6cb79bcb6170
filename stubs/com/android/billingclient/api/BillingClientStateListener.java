// Stand-in for the Google Play Billing Library (com.android.billingclient.api.BillingClientStateListener).
// Told by BillingClient.startConnection when the connection is set up.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    /**
     * This BillingClient never calls it.
     */
    void onBillingServiceDisconnected();
}
