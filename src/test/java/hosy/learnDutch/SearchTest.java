/*
 * Tests the search page opened from home. A query is set into the SearchView and submitted, then
 * the ListView's items are read back as strings. Picking a row by its text shows the word screen,
 * which assertShown checks. Two list dialogs, opened by btn_lang and btn_list, switch the searched
 * language and word list; chooseFromDialog clicks an item in the latest one through its
 * Robolectric shadow.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends TestBase {

    private void openSearch() {
        home();
        tap(view(R.id.img_search));
    }

    /** Types the query into the search field and submits it; returns the rows listed. */
    private List<String> search(String query) {
        ((SearchView) view(R.id.search_view1)).setQuery(query, true);
        // Submitting may post work to the main looper; idle runs it before the rows are read.
        idle();
        return rows(view(R.id.listView1));
    }

    private void pick(String row) {
        // indexOf gives -1 when the text isn't listed, and row passes that straight to the
        // adapter.
        row(rows(view(R.id.listView1)).indexOf(row));
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Reads items through the adapter, not the drawn children, so rows off screen count as
        // well; String.valueOf turns a null item into "null" rather than throwing.
        for (int i = 0; i < list.getCount(); i++) rows.add(String.valueOf(list.getItemAtPosition(i)));
        return rows;
    }

    /** The word screen: learn word, translation and picture shown, list hidden. */
    private void assertShown(String learn, String trans, int picture) {
        ImageView img = view(R.id.imageview1);
        assertEquals(View.VISIBLE, img.getVisibility());
        assertEquals(View.GONE, view(R.id.listView1).getVisibility());
        assertEquals(learn, text(R.id.textView1));
        assertEquals(trans, text(R.id.textView2));
        assertEquals(picture, resId(img.getDrawable()));
    }

    private void chooseFromDialog(int buttonId, int item) {
        tap(view(buttonId));
        // Clicks the item at that position in the list dialog the button just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void wordFoundInEitherLanguageShowsPictureAndTranslation_noMatchSaysSo() {
        openSearch();
        // The default search language finds the Dutch word; only the exact word is listed.
        assertEquals(Arrays.asList("hoofd"), search("hoofd"));
        pick("hoofd");
        assertShown("hoofd", "head", R.drawable.ar_0_2);

        // search in the display language (English)
        chooseFromDialog(R.id.btn_lang, 1);
        assertEquals("English", text(R.id.btn_lang));
        search("knee");
        pick("knee");
        // A hit found in English still shows the Dutch word first and the English second.
        assertShown("knie", "knee", R.drawable.br_0_4);

        // typing again goes back to the list, which says nothing matches
        assertEquals(Arrays.asList("No results found"), search("xyzzy"));
        assertEquals(View.VISIBLE, view(R.id.listView1).getVisibility());
        // A new search hides the word screen again and shows the list.
        assertEquals(View.GONE, view(R.id.imageview1).getVisibility());
        // that row is no word: tapping it shows nothing
        pick("No results found");
        assertEquals(View.GONE, view(R.id.imageview1).getVisibility());
    }

    @Test
    public void searchIgnoresCaseNeedsTwoLettersAndSearchesOnlyTheChosenList() {
        openSearch();
        // An upper-case query matches lower-case words, and every word containing the text is
        // listed, in list order.
        assertEquals(Arrays.asList("hardlopen", "lopen"), search("LOPEN"));
        // one letter leaves the list as it is
        assertEquals(Arrays.asList("hardlopen", "lopen"), search("l"));

        // Item 1 of the list dialog is the verbs list, so hardlopen drops out.
        chooseFromDialog(R.id.btn_list, 1);
        assertEquals("Verbs", text(R.id.btn_list));
        assertEquals(Arrays.asList("lopen"), search("lopen"));
        pick("lopen");
        assertShown("lopen", "to walk", R.drawable.ha_90_1);
    }
}
