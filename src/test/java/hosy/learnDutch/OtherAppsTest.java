/*
 * Checks each outbound action by reading the next Intent that the shadow application recorded
 * instead of launching another app: the other-apps list, the suggestion mail, the alphabet-app
 * offer, rating and sharing. answer() reads each dialog's question before pressing its button. The
 * last test registers a browser for the store page and turns on activity checks, so rating must
 * fall back to the web page when no app handles the market address.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Other apps, suggestion, alphabet, rate and share: each hands an Intent on to another app. */
public class OtherAppsTest extends TestBase {

    /**
     * Both the shared text and the rating fallback must match this exact page address.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=hosy.learnDutch";

    /** Words, then the first lesson ("all"): the word screen with its star and share buttons. */
    private void openLesson() {
        open(R.id.img_wrd, 0);
    }

    /** The question the dialog asks, after which its button is pressed. */
    private static String answer(int button) {
        // The message is read before pressing, because the press closes the dialog.
        String asked = message();
        press(button);
        return asked;
    }

    private static Intent started() {
        // getNextStartedActivity removes and returns the oldest recorded start, or null when there
        // is none, which the "No" test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void otherAppsRowOpensItsStoreAddress() {
        home();
        tap(view(R.id.img_more_app));
        ListView list = view(R.id.listView1);
        // The sixth laid-out row, the one row(5) taps next, must be Word Search.
        assertEquals("Word Search", ((TextView) list.getChildAt(5).findViewById(R.id.txt)).getText().toString());
        row(5);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.hosy.wordSearch", intent.getDataString());
    }

    @Test
    public void suggestionOkOpensAMailToTheDeveloper() {
        home();
        tap(view(R.id.img_mail));
        assertEquals("Would you like to send a suggestion?", answer(Dialog.BUTTON_POSITIVE));
        Intent intent = started();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:learndutch@example.com", intent.getDataString());
        assertEquals("Learn Dutch", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void alphabetOkOpensTheSpellingApp() {
        home();
        tap(view(R.id.img_chars));
        assertEquals("Would you like to download a free app to learn how to spell and pronounce letters?", answer(Dialog.BUTTON_POSITIVE));
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.company.spellingLearning", intent.getDataString());
    }

    @Test
    public void rateStopsTheStarOpensTheStoreAndTheStarStaysStill() {
        home();
        openLesson();
        // The rate star is animated until it is tapped, and the tap clears its animation.
        assertNotNull(view(R.id.imageview5).getAnimation());
        tap(view(R.id.imageview5));
        assertNull(view(R.id.imageview5).getAnimation());
        assertEquals("If the app is useful, would you mind taking moments to rate it 5 stars?", answer(Dialog.BUTTON_POSITIVE));
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=hosy.learnDutch", intent.getDataString());

        // After a restart the star stays still, so the tap is remembered beyond the activity.
        restart();
        openLesson();
        assertNull(view(R.id.imageview5).getAnimation());
    }

    @Test
    public void shareOkOpensTheShareSheetWithTheStoreAddress() {
        home();
        openLesson();
        tap(view(R.id.imageview6));
        assertEquals("Help others to benefit from the app by sharing it with your friends?", answer(Dialog.BUTTON_POSITIVE));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The typed getParcelableExtra unwraps the send Intent that the chooser carries.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Learn Dutch\n" + STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noStartsNothing_rateWithoutAStoreAppOpensTheWebPage() {
        home();
        tap(view(R.id.img_mail));
        answer(Dialog.BUTTON_NEGATIVE);
        // "No" records no start at all.
        assertNull(started());

        // a phone with a browser but no store app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        openLesson();
        tap(view(R.id.imageview5));
        answer(Dialog.BUTTON_POSITIVE);
        // The fallback opens the web page of the store.
        assertEquals(STORE_PAGE, started().getDataString());
    }
}
