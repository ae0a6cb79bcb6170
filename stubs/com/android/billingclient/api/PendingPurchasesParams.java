// Stand-in for the Google Play Billing Library (com.android.billingclient.api.PendingPurchasesParams).
// Built and passed to BillingClient.Builder.enablePendingPurchases, which ignores it.
package com.android.billingclient.api;

public final class PendingPurchasesParams {

    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
