/*
 * Checks, through TestBase helpers, the toolbar back arrow, emptying the back stack and playing a
 * word's sound. Each test goes home, opens a page by image id and index, then asserts which
 * fragment is shown, which sound played or which dialog text appeared. The sound tests depend on
 * shared state that they set or wait for around home(): the music stream volume,
 * MyApp.voice_low_f_high_t, connectivity and the free_t_pro_f preference.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The toolbar's back arrow and a word's sound, from the home screen. */
public class ToolbarAndSoundTest extends TestBase {

    @Test
    public void toolbarBackReturnsToThePreviousScreenAndDoesNothingAtHome() {
        home();
        assertNull(up());
        open(R.id.img_phr, 6);
        tap(up());
        assertTrue(page(activity) instanceof Home_phr);
        assertNull(item(R.id.menu_resultImg));
        tap(up());
        assertTrue(page(activity) instanceof HomeFraq);
        assertNull(up());
        // Choosing android.R.id.home directly at home still returns true, yet HomeFraq stays on
        // screen.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        idle();
        assertTrue(page(activity) instanceof HomeFraq);
    }

    @Test
    public void homeEmptiesTheWholeBackStack() {
        HomeFraq homePage = (HomeFraq) page(home());
        open(R.id.img_wrd, 9);
        // Home plus the opened page make 2 entries, so EmptyBackStuck must clear both and bring
        // the count to 0, not 1.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        homePage.EmptyBackStuck();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(page(activity) instanceof HomeFraq);
    }

    @Test
    public void wordSoundAtLowVolumeAsksToRaiseItFirst() throws Exception {
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        home();
        // Waits at most 50 rounds of 100 ms, about 5 s, for MyApp.voice_low_f_high_t to turn
        // false, running idle() each round.
        for (int i = 0; i < 50 && MyApp.voice_low_f_high_t; i++) {
            Thread.sleep(100);
            idle();
        }
        open(R.id.img_wrd, 9);
        tap(view(R.id.imageview1));
        // At low volume the first tap plays nothing (sound() gives 0) and asks instead; only the
        // second tap, after the volume is raised, plays the word.
        assertEquals(0, sound());
        assertEquals("The sound volume is low, do you want to increase it?", message());
        press(AlertDialog.BUTTON_POSITIVE);
        int max = audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume must end above 70% of the maximum; with a maximum of 15 that means 11 or
        // more.
        assertTrue(audio().getStreamVolume(AudioManager.STREAM_MUSIC) > max * 0.7);

        tap(view(R.id.imageview1));
        // The expected raw sound is looked up in the Dutch data by the word that R.id.txt_wrd
        // shows.
        assertEquals(raw(keyOf(data("Dutch"), text(R.id.txt_wrd))), sound());
    }

    @Test
    public void wordSoundOfTheFreeVersionOfflineOffersThePremiumVersion() {
        loud();
        home();
        setConnected(false);
        open(R.id.img_wrd, 9);
        tap(view(R.id.imageview1));
        assertEquals(0, sound());
        assertEquals("Get the premium version", message());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(page(activity) instanceof BuyFraq);
    }

    @Test
    public void premiumVersionPlaysTheWordOffline() {
        loud();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("free_t_pro_f", false).commit();
        home();
        setConnected(false);
        open(R.id.img_wrd, 9);
        tap(view(R.id.imageview1));
        assertEquals(raw(keyOf(data("Dutch"), text(R.id.txt_wrd))), sound());
    }
}
