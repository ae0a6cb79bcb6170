// Stand-in for the Google Play Billing Library (com.android.billingclient.api.ProductDetailsResponseListener).
// Answers BillingClient.queryProductDetailsAsync.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult,
            QueryProductDetailsResult queryProductDetailsResult);
}
