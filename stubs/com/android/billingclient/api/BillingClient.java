// Stand-in for the Google Play Billing Library (com.android.billingclient.api.BillingClient).
// No Play Store is involved. Purchases live in a static in-memory store that starts empty, so by
// default the stand-in answers "unpaid". Only tests add to the store, with recordPurchaseForTest,
// and empty it with clearPurchasesForTest; the app never calls either.
// Every listener is called synchronously, on the calling thread, before the method returns:
// - startConnection reports OK;
// - queryProductDetailsAsync answers OK with one ProductDetails per product id asked for;
// - queryPurchasesAsync answers OK with the recorded purchases (in-app type only; empty when none);
// - launchBillingFlow returns OK and then tells the PurchasesUpdatedListener OK with the recorded
//   purchase of that product, or USER_CANCELED with a null list when there is none;
// - acknowledgePurchase marks the recorded purchase with that token acknowledged and answers OK
//   (ERROR when no recorded purchase has that token).
// endConnection does nothing; calls still work afterwards.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {

    // Recorded purchases by product id, shared by all clients. Guarded by BillingClient.class.
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static int nextToken = 1;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: records a purchased, not yet acknowledged in-app purchase of productId. */
    public static synchronized void recordPurchaseForTest(String productId) {
        purchases.put(productId, new Purchase(productId, "token-" + nextToken++, false));
    }

    /** For tests only: removes every recorded purchase. */
    public static synchronized void clearPurchasesForTest() {
        purchases.clear();
    }

    private static synchronized Purchase findPurchase(String productId) {
        return purchases.get(productId);
    }

    private static synchronized List<Purchase> allPurchases() {
        return new ArrayList<>(purchases.values());
    }

    private static synchronized boolean acknowledge(String purchaseToken) {
        for (Purchase purchase : purchases.values()) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                purchases.put(purchase.productId, new Purchase(purchase.productId, purchaseToken, true));
                return true;
            }
        }
        return false;
    }

    /**
     * The context is ignored; the library uses it to bind to the Play service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
    }

    /**
     * None of the calls checks that startConnection ran first, whereas the library answers
     * SERVICE_DISCONNECTED until setup finishes.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        // Every id asked for comes back, whether or not such a product exists; the library lists
        // only the products it finds.
        for (QueryProductDetailsParams.Product product : params.productList) {
            found.add(new ProductDetails(product.productId));
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK),
                new QueryProductDetailsResult(found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = ProductType.INAPP.equals(params.productType)
                ? allPurchases() : new ArrayList<Purchase>();
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = null;
        if (!params.productDetailsParamsList.isEmpty()) {
            ProductDetails productDetails = params.productDetailsParamsList.get(0).productDetails;
            if (productDetails != null) {
                purchase = findPurchase(productDetails.getProductId());
            }
        }
        if (purchasesUpdatedListener != null) {
            if (purchase != null) {
                // An already recorded purchase is reported OK as if newly bought; the library
                // answers ITEM_ALREADY_OWNED for a one-time product already owned.
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(purchase));
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        int code = acknowledge(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ERROR;
        listener.onAcknowledgePurchaseResponse(new BillingResult(code));
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The argument is ignored, and build never checks that this was called, where the
         * library's build throws IllegalArgumentException.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams pendingPurchasesParams) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {

        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {

        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }
}
