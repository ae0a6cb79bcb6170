package hosy.learnDutch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts each test as a fresh install: MyApp's static fields back at their defaults (Robolectric
 * keeps static fields between tests) and no purchase recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {

    protected ActivityController<MainActivity> controller;

    @Before
    public void freshInstall() {
        // the fields a new process starts with
        MyApp.w_t_p_f = true;
        MyApp.display_t_learn_f = true;
        MyApp.group_name = "all";
        MyApp.eng_learn_lang = "";
        MyApp.eng_dis_lang = "";
        MyApp.eng_group_name = "";
        MyApp.game_level = 1000;
        MyApp.score = 1000;
        MyApp.voice_f_mute_t = false;
        MyApp.download_eng_learn_lang = "";
        MyApp.rate_t_no_f = false;
        MyApp.no_lang_t_n_f = false;
        MyApp.voice_low_f_high_t = true;
        MyApp.free_t_pro_f = true;
        BillingClient.clearPurchasesForTest();
    }

    /** Starts MainActivity as the launcher does and runs what it posted. */
    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Ends the activity and starts it again in a new process: the settings stay, MyApp's fields don't. */
    protected MainActivity restart() {
        controller.pause().stop().destroy();
        freshInstall();
        return start();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static Fragment page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps a row of the list. */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The system back key. */
    protected static void back(MainActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** A connected network, or none (Myclass.Myconnected). */
    protected static void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The dialog shown last (the app's dialogs are androidx AlertDialogs). */
    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }
}
