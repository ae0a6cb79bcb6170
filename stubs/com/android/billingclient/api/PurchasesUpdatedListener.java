// Stand-in for the Google Play Billing Library (com.android.billingclient.api.PurchasesUpdatedListener).
// Told the outcome of BillingClient.launchBillingFlow; the list is null when nothing was bought.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
