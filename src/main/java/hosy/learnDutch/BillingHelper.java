/*
 * Checks and sells one in-app product through Google Play Billing, then switches the app between
 * showing ads and being ad-free. setBillingClient builds a fresh client and startConnection
 * connects it. Once setup succeeds, buy mode queries the product details and opens the purchase
 * screen, while query mode lists owned purchases; both routes end in handlePurchase.
 * handlePurchase calls remove_ads or add_ads, which flip MyApp.free_t_pro_f, save it through
 * Myclass.Set_free_pro and change MainActivity's banner. Every failure path ends the connection
 * through dispose_billingClient and shows the generic error message.
 */
package hosy.learnDutch;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdView;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class BillingHelper {

    /**
     * Holds only the most recent client, replaced on every setBillingClient call; the other
     * methods receive the client as a parameter instead of reading this field.
     */
    private static BillingClient billingClient;

    /**
     * Pass true to end in the purchase screen or false to only check existing purchases; the mode
     * is carried through every later callback.
     */
    public static void setBillingClient(final Activity activity, boolean buy_t_query_f) {
          try {
            // The previous connection is ended before the field is overwritten, because afterwards
            // nothing here refers to the old client.
            if (billingClient!=null)
                dispose_billingClient(billingClient);

              // One-time products are enabled for pending purchases; the listener below is what
              // the library calls when a purchase started by launchBillingFlow completes or fails.
              PendingPurchasesParams pendingPurchasesParams =PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
              billingClient = BillingClient.newBuilder(activity).setListener(
                        (billingResult, list) -> {
                        try {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                                // The mode is passed on so that a purchase that is not yet
                                // PURCHASED during the buy flow does not re-add ads.
                                handlePurchase(billingClient, list.get(0),activity,buy_t_query_f);
                            }else {
                                query_only(billingClient, activity, false);
                            }
                        } catch (Exception e) {
                            dispose_billingClient(billingClient);
                            Myclass.Show_message(activity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
                        }
                      }).enablePendingPurchases(pendingPurchasesParams).build();
              // Connecting is asynchronous; the work continues in onBillingSetupFinished.
              startConnection(billingClient, activity, buy_t_query_f);
          }catch (Exception e) {
              dispose_billingClient(billingClient);
              Myclass.Show_message(activity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
          }
    }

    public static void startConnection(final BillingClient billingClient,final Activity myActivity, final boolean buy_t_query_f) {
      try {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A non-OK setup is not retried: the connection is ended and the generic error is
                // shown.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    if(buy_t_query_f) query_product_for_purchase(billingClient,myActivity);
                    else query_only(billingClient,myActivity,false);

                }else {
                    dispose_billingClient(billingClient);
                    Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
                 }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // With no network the client is ended and the user is told. Otherwise it
                // reconnects with the same mode, and this repeats on every further disconnect
                // while the device stays online.
                if (!Myclass.Myconnected(myActivity)) {
                    dispose_billingClient(billingClient);
                    Myclass.Show_message(myActivity, "", MyApp.No_Internet_connection);
                    return;
                 }else startConnection(billingClient,myActivity,buy_t_query_f);
            }
        });
       }catch (Exception e) {
          dispose_billingClient(billingClient);
          Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
        }
      }

    /**
     * Only the first owned in-app purchase is examined. If the result is not OK or the list is
     * empty, nothing is called, so the ad state stays as it was and the client is not ended here.
     */
    public static void query_only (final BillingClient billingClient,final Activity myActivity,final boolean buy_t_query_f){
        try {
           billingClient.queryPurchasesAsync( QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        // handle the first owned purchase, if there is one
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                            handlePurchase(billingClient, list.get(0),myActivity,buy_t_query_f);
                        }
                    }
                });
        }catch (Exception e) {
            dispose_billingClient(billingClient);
            Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
         }
    }

    /**
     * Requests details for a single product whose id is the package name in lower case; for
     * example, package hosy.learnDutch gives the id hosy.learndutch.
     */
    public static void query_product_for_purchase(final BillingClient billingClient,final Activity myActivity) {
         try {
        // Initialize a QueryProductDetailsParams
         QueryProductDetailsParams queryProductDetailsParams =
          QueryProductDetailsParams.newBuilder()
            .setProductList(
              ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                   .setProductId(myActivity.getPackageName().toLowerCase())
                   .setProductType(BillingClient.ProductType.INAPP)
                   .build()))
            .build();
        // Query product details
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        // On OK, the first entry of the returned details list is the one offered
                        // for purchase; any other code ends the client.
                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                            // Process the result.
                            start_buy_process(billingClient,queryProductDetailsResult.getProductDetailsList().get(0),myActivity);
                        } else {
                               dispose_billingClient(billingClient);
                               Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
                         }
                    }
               });
        } catch (Exception e) {
           dispose_billingClient(billingClient);
           Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
          }
    }

    /**
     * Wraps one ProductDetails in billing-flow params and opens the Play purchase screen over the
     * activity; the outcome arrives in the purchases listener set in setBillingClient.
     */
    public static void start_buy_process(final BillingClient billingClient,ProductDetails productDetails,final Activity activity) {
      try {
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                 .setProductDetailsParamsList(productDetailsParamsList)
                 .build();
        // Launch the billing flow
        billingClient.launchBillingFlow(activity, billingFlowParams);
      } catch (Exception e) {
        dispose_billingClient(billingClient);
        Myclass.Show_message(activity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
      }
    }

    public static void handlePurchase(final BillingClient billingClient,final Purchase mPurchase,final Activity myActivity,final boolean buy_t_query_f) {
         try {
              // A PURCHASED state removes ads first and then acknowledges the purchase if needed.
              // Any other state, such as pending, adds ads only in query mode.
              if (mPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                  //remove ads here
                  remove_ads(billingClient,myActivity);
                  // Play Billing expects every purchase to be acknowledged, so only unacknowledged
                  // ones are sent, identified by their purchase token.
                  if (!mPurchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                              AcknowledgePurchaseParams.newBuilder()
                              .setPurchaseToken(mPurchase.getPurchaseToken())
                              .build();
                          billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                           @Override
                           public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                              // The client is ended when the acknowledgement reply arrives,
                              // whatever its result code.
                              dispose_billingClient(billingClient);
                          }
                     });
                 }

              }else if(!buy_t_query_f){
                    //not purchased: show ads
                    add_ads(billingClient,myActivity);
              }
       } catch (Exception e) {
              dispose_billingClient(billingClient);
              Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
       }
    }

    /**
     * Acts only while the flag is false, so repeated calls do nothing; setting it to true goes
     * with adding the banner. The cast requires the activity to be MainActivity, and any exception
     * is ignored.
     */
    public static void add_ads (final BillingClient billingClient,final Activity myActivity){
        try {
            if (!(MyApp.free_t_pro_f)) {
                MyApp.free_t_pro_f = true;
                Myclass.Set_free_pro(MyApp.free_t_pro_f,myActivity);
                ((MainActivity) myActivity).Add_Banner();
                dispose_billingClient(billingClient);
             }
        } catch (Exception e){}
    }

    public static void remove_ads (final BillingClient billingClient,Activity myActivity) {
          try {
             // Acts only while the flag is true. The casts assume the AdView sits in a FrameLayout
             // inside a LinearLayout: the AdView is detached first, then its FrameLayout. An
             // exception anywhere here also skips the thank-you message.
             if (MyApp.free_t_pro_f) {
                 MyApp.free_t_pro_f = false;
                 Myclass.Set_free_pro(MyApp.free_t_pro_f,myActivity);
                 AdView adView = ((MainActivity) myActivity).adView;
                 FrameLayout parent = (FrameLayout) adView.getParent();
                 parent.removeView(adView);
                 LinearLayout bannerlayout = (LinearLayout) (parent.getParent());
                 bannerlayout.removeView(parent);
                 // close the client once the ads are removed
                 dispose_billingClient(billingClient);
                 Myclass.Show_message(myActivity, "",MyApp.Thank_you_your_order_is_complete_Enjoy_the_premium_version);
             }
          } catch (Exception e) {}
    }

      /**
       * Accepts null, and any exception from endConnection is ignored, so callers may invoke it
       * more than once on the same client.
       */
      public static void dispose_billingClient(BillingClient billingClient) {
            try {
            if (billingClient != null) billingClient.endConnection();
           }catch (Exception e) {}
      }


}
