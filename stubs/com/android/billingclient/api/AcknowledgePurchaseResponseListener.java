// Stand-in for the Google Play Billing Library (com.android.billingclient.api.AcknowledgePurchaseResponseListener).
// Answers BillingClient.acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
