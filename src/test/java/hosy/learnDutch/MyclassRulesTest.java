/*
 * Calls Myclass directly with the application context to pin down the data rules the screens use.
 * Get_words_all and Get_words_group return two parallel rows, keys in row 0 and texts in row 1,
 * selected by the middle number of each key. Their boolean flags choose the display-language side
 * and words rather than phrases, and a length bound filters the texts. The file also covers
 * numbers and days, the per-group session store that waits for OK, and the first-run
 * display-language flag.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The rules of Myclass the language, lesson and game screens rest on. */
public class MyclassRulesTest extends TestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The groups (middle number of each key) the selection holds. */
    private static Set<Integer> groups(String[][] arr) {
        // Only row 0, the keys, is read; the TreeSet removes duplicates and sorts them, so sets
        // compare regardless of order.
        return Arrays.stream(arr[0]).map(TestBase::group).collect(Collectors.toCollection(TreeSet::new));
    }

    private static Set<Integer> range(int from, int to, Integer... more) {
        // rangeClosed includes both ends: range(0, 21, 90, 91) is 0 through 21 plus 90 and 91, 24
        // groups in all.
        Set<Integer> set = IntStream.rangeClosed(from, to).boxed().collect(Collectors.toCollection(TreeSet::new));
        set.addAll(Arrays.asList(more));
        return set;
    }

    @Test
    public void wordsPhrasesAndGroupsAreSelectedByKeyGroup() {
        // A bound of 1000 keeps every text. The last flag true selects the word groups, and false
        // selects the phrase groups 22 to 39.
        assertEquals(range(0, 21, 90, 91), groups(Myclass.Get_words_all(context, false, 1000, true)));
        assertEquals(range(22, 39), groups(Myclass.Get_words_all(context, false, 1000, false)));

        // a word group by its English menu title, on both sides of Numbers (27); phrase groups; Verbs, Adjectives
        String[] titles = {"Body parts", "Birds", "Colors", "Insects", "Verbs", "Adjectives"};
        int[] expected = {0, 17, 18, 21, 90, 91};
        for (int i = 0; i < titles.length; i++) {
            // The title is the assertion message, so a failure names the group that went wrong.
            assertEquals(titles[i], Set.of(expected[i]), groups(Myclass.Get_words_group(context, false, true, titles[i])));
        }
        assertEquals(Set.of(22), groups(Myclass.Get_words_group(context, false, false, "Accommodations")));
        assertEquals(Set.of(39), groups(Myclass.Get_words_group(context, false, false, "Work")));

        // trans: the display language (English) with the learn language's (Dutch) keys
        String[][] learn = Myclass.Get_words_group(context, false, true, "Verbs");
        // With the second argument true, the texts come from the display language, while the keys
        // stay the same and in the same order.
        String[][] trans = Myclass.Get_words_group(context, true, true, "Verbs");
        assertArrayEquals(learn[0], trans[0]);
        assertEquals("lopen", learn[1][0]);
        assertEquals("to walk", trans[1][0]);
    }

    @Test
    public void maxLenKeepsOnlyShorterTexts() {
        String[] all = Myclass.Get_words_all(context, false, 1000, true)[1];
        for (int maxLen : new int[]{6, 8}) {
            String[] kept = Myclass.Get_words_all(context, false, maxLen, true)[1];
            // The filter is strict: a maxLen of 6 keeps texts of at most 5 characters, in their
            // original order.
            assertArrayEquals(Arrays.stream(all).filter(text -> text.length() < maxLen).toArray(), kept);
            // Fewer kept texts, and at least one of exactly maxLen - 1 characters, prove that the
            // bound both removes texts and sits at the right place.
            assertTrue(kept.length < all.length && Arrays.stream(kept).anyMatch(text -> text.length() == maxLen - 1));
        }
    }

    @Test
    public void numbersRunFromZeroToFiftyAndDaysFromMonday() {
        // 51 entries cover 0 through 50, with key no_60_50 last. The third argument picks the
        // English side, and the second picks days instead of numbers.
        String[][] numbers = Myclass.Get_num_or_days(context, true, false);
        assertEquals(51, numbers[0].length);
        assertEquals("nul", numbers[1][0]);
        assertEquals("no_60_50", numbers[0][50]);
        assertArrayEquals(new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"},
                Myclass.Get_num_or_days(context, false, true)[1]);
        assertEquals("maandag", Myclass.Get_num_or_days(context, false, false)[1][0]);
    }

    @Test
    public void sessionIsStoredPerGroupOnlyAfterOk() {
        // save_session shows a dialog, so it needs a started activity rather than the bare
        // context.
        MainActivity activity = start();
        assertEquals(0, Myclass.Get_session(activity, "Birds"));
        Myclass.save_session(activity, 5, "Birds");
        assertEquals(MyApp.Do_you_want_to_save_the_current_session, message());
        // Cancelling leaves the stored place at its default of 0.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, Myclass.Get_session(activity, "Birds"));

        Myclass.save_session(activity, 5, "Birds");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(5, Myclass.Get_session(activity, "Birds"));
        // Storing the place of Birds leaves Colors untouched.
        assertEquals(0, Myclass.Get_session(activity, "Colors"));
    }

    @Test
    public void firstRunFlagIsSetUntilADisplayLanguageIsStored() {
        // Before any choice is stored, the display language reads as English and the first-run
        // flag is true.
        assertEquals("English", Myclass.Get_eng_display_lang_name(context));
        assertTrue(MyApp.no_lang_t_n_f);
        Myclass.Set_display_lang_name("Dutch", context);

        freshInstall();   // a new process: the stored language is read back and no choice is asked
        assertEquals("Dutch", Myclass.Get_eng_display_lang_name(context));
        assertFalse(MyApp.no_lang_t_n_f);
    }
}
