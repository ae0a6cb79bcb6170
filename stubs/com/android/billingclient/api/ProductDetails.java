// Stand-in for the Google Play Billing Library (com.android.billingclient.api.ProductDetails).
// Details of a product found by BillingClient.queryProductDetailsAsync: only its id.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
