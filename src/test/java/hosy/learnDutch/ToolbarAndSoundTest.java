package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The toolbar's back arrow and a word's sound, from the home screen. */
public class ToolbarAndSoundTest extends QuizBase {

    @Test
    public void toolbarBackReturnsToThePreviousScreenAndDoesNothingAtHome() {
        MainActivity activity = home();
        assertNull(up(activity));
        open(activity, R.id.img_phr, 6);
        tap(up(activity));
        assertTrue(page(activity) instanceof Home_phr);
        assertNull(item(activity, R.id.menu_resultImg));
        tap(up(activity));
        assertTrue(page(activity) instanceof HomeFraq);
        assertNull(up(activity));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        idle();
        assertTrue(page(activity) instanceof HomeFraq);
    }

    static AudioManager audio() {
        return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    @Test
    public void wordSoundAtLowVolumeAsksToRaiseItFirst() throws Exception {
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        MainActivity activity = home();
        for (int i = 0; i < 50 && MyApp.voice_low_f_high_t; i++) {
            Thread.sleep(100);
            idle();
        }
        open(activity, R.id.img_wrd, 9);
        tap(activity.findViewById(R.id.imageview1));
        assertEquals(0, sound());
        AlertDialog ask = dialog();
        assertEquals("The sound volume is low, do you want to increase it?", message(ask));
        press(ask, AlertDialog.BUTTON_POSITIVE);
        int max = audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertTrue(audio().getStreamVolume(AudioManager.STREAM_MUSIC) > max * 0.7);

        tap(activity.findViewById(R.id.imageview1));
        String key = keyOf(nl, text(activity, R.id.txt_wrd));
        assertEquals(activity.getResources().getIdentifier(key, "raw", activity.getPackageName()), sound());
    }

    @Test
    public void wordSoundOfTheFreeVersionOfflineOffersThePremiumVersion() {
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        MainActivity activity = home();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(activity, R.id.img_wrd, 9);
        tap(activity.findViewById(R.id.imageview1));
        assertEquals(0, sound());
        AlertDialog offer = dialog();
        assertEquals("Get the premium version", message(offer));
        press(offer, AlertDialog.BUTTON_POSITIVE);
        assertTrue(page(activity) instanceof BuyFraq);
    }

    @Test
    public void premiumVersionPlaysTheWordOffline() {
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("free_t_pro_f", false).commit();
        MainActivity activity = home();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(activity, R.id.img_wrd, 9);
        tap(activity.findViewById(R.id.imageview1));
        String key = keyOf(nl, text(activity, R.id.txt_wrd));
        assertEquals(activity.getResources().getIdentifier(key, "raw", activity.getPackageName()), sound());
    }
}
