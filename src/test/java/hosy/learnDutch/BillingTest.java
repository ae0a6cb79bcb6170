/*
 * Drives the premium purchase through the screens and checks the three things the app ties to it:
 * the banner in R.id.ad_framelayout, the stored flag read by Myclass.Get_free_pro, and the
 * acknowledgement of the purchase in the billing client. A purchase is placed with
 * BillingClient.recordPurchaseForTest before the buy button is tapped, and TestBase's start, tap,
 * setConnected and message helpers drive the app and read what it shows.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The premium version, bought through BuyFraq and the billing stand-in. */
public class BillingTest extends TestBase {

    /** Whether the stand-in's store holds an acknowledged purchase of the app. */
    private static boolean acknowledged(MainActivity activity) {
        boolean[] acknowledged = {false};
        // The flag is read right after the call, so the answer counts only if the callback has
        // already run; list.get(0) assumes at least one purchase is recorded.
        BillingClient.newBuilder(activity).build().queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (result, list) -> acknowledged[0] = list.get(0).isAcknowledged());
        return acknowledged[0];
    }

    /** Home -> No Ads: BuyFraq's OK button. */
    private static Button buyButton(MainActivity activity) {
        tap(activity.findViewById(R.id.btnButton3));
        tap(activity.findViewById(R.id.img_buy));
        return activity.findViewById(R.id.btn_ok);
    }

    @Test
    public void buyingRemovesTheBannerOnlyAfterAPurchase() {
        MainActivity activity = start();
        FrameLayout banner = activity.findViewById(R.id.ad_framelayout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        Button ok = buyButton(activity);

        setConnected(false);
        tap(ok);
        assertEquals(MyApp.No_Internet_connection, message());

        setConnected(true);
        // Before any purchase is recorded the flow ends without payment: a loading toast, the
        // banner still shown and the free flag still true.
        tap(ok);                                         // the flow ends unpaid
        assertEquals(MyApp.Loading_please_wait, ShadowToast.getTextOfLatestToast());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(Myclass.Get_free_pro(activity));

        BillingClient.recordPurchaseForTest("hosy.learndutch");
        tap(ok);
        // After a recorded purchase the banner's frame is removed from the layout, not just
        // emptied.
        assertNull(activity.findViewById(R.id.ad_framelayout));
        assertEquals(MyApp.Thank_you_your_order_is_complete_Enjoy_the_premium_version, message());
        assertFalse(Myclass.Get_free_pro(activity));
        assertTrue(acknowledged(activity));
    }

    @Test
    public void restartAfterPurchaseHasNoBannerAndChecksThePurchase() throws InterruptedException {
        BillingClient.recordPurchaseForTest("hosy.learndutch");
        setConnected(true);
        tap(buyButton(start()));

        controller.pause().stop().destroy();
        freshInstall();                                   // a new process; the store still holds
        BillingClient.recordPurchaseForTest("hosy.learndutch");   // the purchase, not yet acknowledged
        MainActivity activity = start();
        // On a restart with the purchase recorded the frame stays but never gets an AdView.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.ad_framelayout)).getChildCount());
        // Polls up to 50 times at 100 ms, about five seconds, and runs the main looper between
        // tries.
        for (int i = 0; i < 50 && !acknowledged(activity); i++) {   // BillingHelper checks it in the background
            Thread.sleep(100);
            idle();
        }
        assertTrue(acknowledged(activity));
    }
}
