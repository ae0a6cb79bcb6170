// Stand-in for the Google Play Billing Library (com.android.billingclient.api.Purchase).
// A purchase recorded in the stand-in's store (see BillingClient.recordPurchaseForTest).
// Each Purchase is a snapshot: acknowledging a purchase changes the store, not objects already handed out.
package com.android.billingclient.api;

public final class Purchase {

    final String productId;
    private final String purchaseToken;
    private final boolean acknowledged;

    Purchase(String productId, String purchaseToken, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() {
        // Always PURCHASED here; the library's purchase can also be PENDING.
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class PurchaseState {

        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
