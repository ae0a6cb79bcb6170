/*
 * Walks the lesson screens opened from the Words menu. Each test opens a row with startAt, then
 * taps previous (imageview0), play (imageview1), the translation toggle (imageview2), next
 * (imageview3) and save (imageview4), checking the picture's key, the word and the sound played.
 * Row 9 is a picture group; rows 27 and 32 show numbers and days with the textview_main layout
 * instead. A saved place is kept per group and comes back when its row is opened again. Play uses
 * bundled raw clips unless the learn language has downloaded files.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Browsing a word group, numbers and days. Body parts (row 9) holds hand, hoofd, knie. */
public class LessonsTest extends TestBase {

    @Test
    public void browseWordGroupShowsPictureWordTranslationAndPlaysIt() {
        assertTrue(startAt(R.id.img_wrd, 9) instanceof CommWordFrag);
        assertEquals("Body parts", activity.getTitle().toString());
        // key() reads the picture's key; its middle number is the group, so be_0_0 belongs to
        // group 0.
        assertEquals("be_0_0", key(view(R.id.imageView1)));
        assertEquals("hand", text(R.id.txt_wrd));

        tap(view(R.id.imageview3)); // next
        assertEquals("ar_0_2", key(view(R.id.imageView1)));
        assertEquals("hoofd", text(R.id.txt_wrd));
        TextView trans = view(R.id.txt_trans);
        // The translation starts hidden, and each tap on imageview2 flips it between GONE and
        // VISIBLE.
        assertEquals(View.GONE, trans.getVisibility());
        tap(view(R.id.imageview2));
        assertEquals(View.VISIBLE, trans.getVisibility());
        assertEquals("head", trans.getText().toString());
        tap(view(R.id.imageview2));
        assertEquals(View.GONE, trans.getVisibility());

        tap(view(R.id.imageview1)); // play
        // With the default learn language, play uses the raw clip named after the current key.
        assertEquals(sound(R.raw.ar_0_2), lastPlayed());

        tap(view(R.id.imageview0)); // previous
        assertEquals("hand", text(R.id.txt_wrd));
        assertEquals("be_0_0", key(view(R.id.imageView1)));
    }

    @Test
    public void savedPlaceOfAWordGroupComesBack() {
        startAt(R.id.img_wrd, 9);
        // Two nexts from hand reach knie, the third word of the group.
        tap(view(R.id.imageview3));
        tap(view(R.id.imageview3));
        assertEquals("knie", text(R.id.txt_wrd));
        tap(view(R.id.imageview4));
        assertEquals("Do you want to save the current session?", message());
        // The place is stored only after OK.
        press(AlertDialog.BUTTON_POSITIVE);

        back();
        assertTrue(page(activity) instanceof Home_wrd);
        row(9);
        assertEquals("knie", text(R.id.txt_wrd));
        // Reopening row 9 restores the third word, knie, together with its picture key.
        assertEquals("br_0_4", key(view(R.id.imageView1)));
    }

    @Test
    public void numbersAndDays() {
        assertTrue(startAt(R.id.img_wrd, 27) instanceof CommNumberFrag);
        assertEquals("nul", text(R.id.textview_main));
        assertEquals("0", text(R.id.textView1));
        TextView trans = view(R.id.textView2);
        assertEquals(View.GONE, trans.getVisibility());
        tap(view(R.id.imageview2));
        assertEquals(View.VISIBLE, trans.getVisibility());
        assertEquals("zero", trans.getText().toString());
        tap(view(R.id.imageview3));
        assertEquals("een", text(R.id.textview_main));
        assertEquals("1", text(R.id.textView1));
        assertEquals("one", trans.getText().toString());
        tap(view(R.id.imageview1));
        assertEquals(sound(R.raw.no_60_01), lastPlayed());

        back();
        row(32);
        assertEquals("Days", activity.getTitle().toString());
        assertEquals("maandag", text(R.id.textview_main));
        // Days have no numeral and no translation button.
        assertEquals(View.GONE, view(R.id.textView1).getVisibility());
        assertEquals(View.GONE, view(R.id.imageview2).getVisibility());
        tap(view(R.id.imageview3));
        assertEquals("dinsdag", text(R.id.textview_main));
        tap(view(R.id.imageview1));
        assertEquals(sound(R.raw.da_61_01), lastPlayed());
    }

    /** A user can tap only an enabled button. */
    private static void tapEnabled(View button) {
        // Asserting that the button is enabled makes the test fail if an end button were disabled
        // instead of wrapping.
        assertTrue(button.isEnabled());
        tap(button);
    }

    @Test
    public void previousAndNextWrapAroundAtBothEnds() {
        startAt(R.id.img_wrd, 9);
        // Previous from the first word wraps to the last one, and next from the last wraps to the
        // first.
        tapEnabled(view(R.id.imageview0)); // previous from the first word
        assertEquals("knie", text(R.id.txt_wrd));
        tapEnabled(view(R.id.imageview3)); // next from the last word
        assertEquals("hand", text(R.id.txt_wrd));

        back();
        row(27);
        // Numbers wrap the same way: previous from 0 gives 50 (vijftig), and next from 50 gives 0
        // (nul).
        tapEnabled(view(R.id.imageview0));
        assertEquals("vijftig", text(R.id.textview_main));
        assertEquals("50", text(R.id.textView1));
        tapEnabled(view(R.id.imageview3));
        assertEquals("nul", text(R.id.textview_main));
    }

    @Test
    public void eachMenuRowOpensItsOwnGroup() {
        startAt(R.id.img_wrd, 0); // all words
        assertEquals("be_0_0", key(view(R.id.imageView1)));
        // Verbs, Adjectives, the last row before Numbers and the rows after it
        int[][] wordRows = {{1, 90}, {2, 91}, {26, 17}, {28, 18}, {31, 21}};
        for (int[] rowGroup : wordRows) {
            back();
            row(rowGroup[0]);
            // group() takes the middle number of the key.
            assertEquals(rowGroup[1], group(key(view(R.id.imageView1))));
        }
        back();
        // Two backs return home from the word list before the phrase menu opens.
        back();
        tap(view(R.id.img_phr));
        // Phrase rows map to groups the same way; rows 0 and 9 both open on group 22.
        int[][] phraseRows = {{0, 22}, {9, 22}, {26, 39}};
        for (int[] rowGroup : phraseRows) {
            row(rowGroup[0]);
            assertEquals(rowGroup[1], group(key(view(R.id.imageView1))));
            back();
        }
    }

    @Test
    public void aDownloadedLanguagePlaysItsFileOrOffersTheDownload() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("eng_learn_lang", "English").commit();
        File hand = new File(RuntimeEnvironment.getApplication().getFilesDir(), "English/be_0_0.mp3");
        // Both calls must return true, so the test fails if the folder or the file already
        // existed. Only be_0_0, the hand picture, gets a file.
        assertTrue(hand.getParentFile().mkdirs() && hand.createNewFile());
        startAt(R.id.img_wrd, 9);
        assertEquals("hand", text(R.id.txt_wrd));
        tap(view(R.id.imageview1));
        assertEquals(DataSource.toDataSource(activity, Uri.fromFile(hand)), lastPlayed());

        tap(view(R.id.imageview3));
        assertEquals("head", text(R.id.txt_wrd));
        // "head" has no file under English, so play must start no player and offer the download
        // instead.
        int count = players.size();
        tap(view(R.id.imageview1));
        assertEquals(count, players.size());
        assertEquals("Download audio files to learn this language", message());
    }
}
