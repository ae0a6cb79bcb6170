/*
 * Shared base for the Robolectric tests. Before each test it waits out background work, resets
 * MyApp's static fields and the purchases, and records every MediaPlayer the app creates. Tests
 * start MainActivity with start, startAt or home and drive it with tap, row and back. Each of
 * these idles the main looper, so the page is settled before assertions; page, view and text then
 * read the screen through activity. The data helpers read assets/nameTrans/<language>.txt and map
 * picture drawables back to word keys, which also name the res/raw sounds.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts each test as a fresh install: MyApp's static fields back at their defaults (Robolectric
 * keeps static fields between tests) and no purchase recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {

    /**
     * Kept so restart can take the old activity through pause, stop and destroy.
     */
    protected ActivityController<MainActivity> controller;
    /** The activity start() started last. */
    protected MainActivity activity;
    /** The MediaPlayers the app made, in order: the sounds it played. */
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void freshInstall() {
        // a start's background check (MainActivity's AsyncTask) sets voice_low_f_high_t: let one still running end first
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask.execute queues on AsyncTask's serial executor, so this countdown runs only
        // after a task already queued there ends. The assert fails the test if that takes over
        // five seconds.
        AsyncTask.execute(done::countDown);
        try {
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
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

    @Before
    public void recordSounds() {
        // Every data source gets a 100 ms duration and no preparation delay, so the app's create
        // and start calls succeed for any sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The listener is static but adds to this test's list; each test's @Before installs a new
        // one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Starts MainActivity as the launcher does and runs what it posted. */
    protected MainActivity start() {
        // setup takes the activity through create, start and resume until it is visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return activity = controller.get();
    }

    /** Ends the activity and starts it again in a new process: the settings stay, MyApp's fields don't. */
    protected MainActivity restart() {
        // The old activity is taken down before freshInstall resets the statics; shared
        // preferences live on, as they would across processes.
        controller.pause().stop().destroy();
        freshInstall();
        return start();
    }

    /** Home as a first start leaves it (the language page's OK). */
    protected MainActivity home() {
        // Requires the language page to be the one showing after start, since it taps that page's
        // OK button.
        tap(start().findViewById(R.id.btnButton3));
        assertTrue(page(activity) instanceof HomeFraq);
        return activity;
    }

    /** Starts straight at home (a display language chosen before, the music loud), then opens a tile's row. */
    protected Fragment startAt(int tile, int row) {
        // commit is synchronous, so the setting is stored before start reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("eng_dis_lang", "English").commit();
        // Set before start, because the start's check reads the music volume.
        loud();
        start();
        return open(tile, row);
    }

    /** Taps a home tile, then a row of its list; returns the page shown. */
    protected Fragment open(int tile, int row) {
        tap(view(tile));
        return row(row);
    }

    /** Taps a row of the page's list. */
    protected Fragment row(int position) {
        ListView list = view(R.id.listView1);
        // The row's view comes from the adapter, so the click works whether or not the row is on
        // screen; the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        return page(activity);
    }

    /** The system back key. */
    protected void back() {
        // Going through the dispatcher lets registered callbacks and the fragment back stack both
        // handle it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** Another page opened over this one, then the back key: this page's view is made anew. */
    protected void backFromAPageOver() {
        // An empty Fragment replaces the page on the back stack, and back pops it: the page's view
        // is destroyed and rebuilt while the fragment itself stays.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment()).addToBackStack(null).commit();
        back();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected MenuItem item(int id) {
        return shadowOf(activity).getOptionsMenu().findItem(id);
    }

    /** The toolbar's back arrow, null when it shows none. */
    protected View up() {
        // Returns the first match in breadth-first order among the shown views.
        for (View view : shown(activity.getWindow().getDecorView())) if (view instanceof ImageButton && view.getParent() instanceof Toolbar) return view;
        return null;
    }

    protected static void idle() {
        // Runs every task posted to the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static Fragment page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The view and every view in it that shows. */
    protected static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) views.add(root);
        // The list grows while it is walked, so views.size() is read on each pass: a breadth-first
        // walk with no separate queue. Only VISIBLE children are added, so nothing under a hidden
        // group appears, and a hidden root gives an empty list.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    if (group.getChildAt(c).getVisibility() == View.VISIBLE) views.add(group.getChildAt(c));
                }
            }
        }
        return views;
    }

    /** A connected network, or none (Myclass.Myconnected). */
    protected static void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either a connected Wi-Fi network or no active network at all.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static AudioManager audio() {
        return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    /** The music at its maximum volume, above what the start's check counts as low. */
    protected static void loud() {
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    /** The dialog shown last, still showing (the app's dialogs are androidx AlertDialogs). */
    protected static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when the last dialog has been dismissed; the cast then fails for a dialog that
        // isn't an androidx AlertDialog.
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    protected static String message() {
        // Reads the dialog's standard message TextView.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button (AlertDialog.BUTTON_...) of the dialog. */
    protected static void press(int which) {
        tap(dialog().getButton(which));
    }

    /** The raw id of the sound started since the last call, 0 when none plays. */
    protected int sound() {
        // Only the last player made counts; clearing the list means the next call sees only newer
        // sounds. The result is 0 when none was made or the last one never reached STARTED.
        ShadowMediaPlayer last = players.isEmpty() ? null : players.get(players.size() - 1);
        players.clear();
        return last != null && last.getState() == ShadowMediaPlayer.State.STARTED ? last.getSourceResId() : 0;
    }

    protected DataSource lastPlayed() {
        // Unlike sound(), this leaves the list alone; it throws IndexOutOfBoundsException when no
        // player has been made yet.
        return players.get(players.size() - 1).getDataSource();
    }

    /** The sound of a res/raw id as MediaPlayer.create gets it. */
    protected static DataSource sound(int rawId) {
        // The tests compare this with equals against the app's players' DataSources, so the URI
        // must match the one built for the same raw id.
        return DataSource.toDataSource("android.resource://hosy.learnDutch/" + rawId);
    }

    /** The res/raw id of a word's sound. */
    protected static int raw(String key) {
        try {
            // Reflects on the generated R.raw class: the key must be a field name there, so key
            // ar_0_2 would read R.raw.ar_0_2.
            return R.raw.class.getField(key).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("no sound " + key, e);
        }
    }

    /** key -> text of assets/nameTrans/<language>.txt, in file order. */
    protected static Map<String, String> data(String language) {
        Map<String, String> texts = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication()
                .getAssets().open("nameTrans/" + language + ".txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Each line is key, tab, text. A line without a tab throws
                // ArrayIndexOutOfBoundsException. A repeated key keeps its first position but
                // takes the later text.
                String[] fields = line.split("\t");
                texts.put(fields[0], fields[1]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return texts;
    }

    protected static String keyOf(Map<String, String> texts, String text) {
        // Returns the first key in file order whose text matches exactly.
        for (Map.Entry<String, String> entry : texts.entrySet()) if (entry.getValue().equals(text)) return entry.getKey();
        throw new AssertionError("not in the data: " + text);
    }

    /** The word group of a key, its middle number. */
    protected static int group(String key) {
        // Takes the part after the first underscore: ar_0_2 gives 0 and ha_90_1 gives 90. A key
        // without an underscore throws, and a non-numeric part throws NumberFormatException.
        return Integer.parseInt(key.split("_")[1]);
    }

    protected static boolean isPhrase(String key) {
        // Groups 22 to 39 inclusive count; ha_90_1, in group 90, is no phrase.
        return group(key) >= 22 && group(key) <= 39;
    }

    protected static int resId(Drawable drawable) {
        // Robolectric's record of the resource id the drawable was created from.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The word key of the picture a view shows. */
    protected static String key(ImageView image) {
        // The id's entry name, so R.drawable.ar_0_2 gives ar_0_2, the same key the data and sound
        // helpers use.
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resId(image.getDrawable()));
    }
}
