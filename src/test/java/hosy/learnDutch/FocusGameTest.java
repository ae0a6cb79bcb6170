/*
 * Plays the focus game through its screen while the main looper is advanced by hand, so game time
 * passes only inside idleFor calls. play() taps the field three times to launch the dots, with a
 * chosen gap before the third, and result() then advances time until the result dialog shows. The
 * "score" preference seeds the starting score. The menu's result item reports the level and score,
 * and its setting item resets the level after a confirmation.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The game on Robolectric's default 320x470 px screen. Level 1 has three dots on rectangles
 * (40 steps a lap, one step each 100 ms): started together they never touch, while starting
 * the third six steps after the other two makes it run into one of them.
 */
public class FocusGameTest extends TestBase {

    private void openGame() {
        home();
        tap(view(R.id.img_looper));
    }

    /** Taps the playing field, then lets the game run for the given time. */
    private void tapAndWait(int millis) {
        tap(view(R.id.mainview));
        // idleFor runs every tick due within the given time, so 100 ms moves the dots exactly one
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the three dots, the third the given time after the other two; returns the result. */
    private String play(int thirdLater) {
        // With thirdLater 650, the third dot starts six and a half steps after the first two, past
        // the six-step gap that causes a collision; with 0, all three start together and never
        // touch.
        tapAndWait(0);
        tapAndWait(thirdLater);
        tapAndWait(0);
        return result();
    }

    /** Lets the game run (at most 20 s) until its result dialog shows; returns its text. */
    private String result() {
        // At most 200 rounds of 100 ms, or 20 s of game time, until the latest dialog exists and
        // is showing.
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_result)).getText().toString();
    }

    private void menu(int id) {
        // Calling the activity's menu handler directly stands in for choosing the options item,
        // and idle() runs whatever that handler posts.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item(id));
        idle();
    }

    /** What the result item of the menu says: "LEVEL n\nSCORE=s". */
    private String levelAndScore() {
        menu(R.id.menu_result);
        String shown = message();
        press(Dialog.BUTTON_POSITIVE);
        return shown;
    }

    @Test
    public void wonLevelRaisesLevel_collisionLoses10_resetAsksFirst() {
        // The score is written before the game opens so that the game starts from 30.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("score", 30).commit();
        openGame();
        assertEquals("LEVEL 1\nSCORE=30", levelAndScore());

        // A collision takes 10 off: 30 becomes 20, and "Try again" keeps level 1.
        assertEquals("LEVEL FAILED\nSCORE=20\n-10", play(650));
        press(Dialog.BUTTON_POSITIVE); // Try again: the same level

        // A won level adds 10 (20 becomes 30) and its "Next level" button raises the level to 2.
        assertEquals("LEVEL COMPLETE\nSCORE=30\n+10", play(0));
        press(Dialog.BUTTON_POSITIVE); // Next level
        assertEquals("LEVEL 2\nSCORE=30", levelAndScore());

        menu(R.id.menu_setting);
        assertEquals("Start the game from scratch", message());
        // The positive button is labelled "No", so pressing it keeps level 2; the negative button,
        // "Ok", resets to level 1 but leaves the score at 30.
        assertEquals("No", dialog().getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        press(Dialog.BUTTON_POSITIVE);
        assertEquals("LEVEL 2\nSCORE=30", levelAndScore());
        menu(R.id.menu_setting);
        press(Dialog.BUTTON_NEGATIVE); // Ok
        assertEquals("LEVEL 1\nSCORE=30", levelAndScore());
    }

    @Test
    public void scoreStaysAtZeroOrMoreAndProgressOutlivesARestart() {
        openGame();
        // With no stored score, a collision shows SCORE=0 next to -10, so the score never goes
        // below zero.
        assertEquals("LEVEL FAILED\nSCORE=0\n-10", play(650));
        press(Dialog.BUTTON_POSITIVE);
        // Winning from 0 gives 10 and moves on to level 2, which must survive the restart below.
        play(0);
        press(Dialog.BUTTON_POSITIVE);

        restart();
        tap(view(R.id.img_looper));
        assertEquals("LEVEL 2\nSCORE=10", levelAndScore());
    }
}
