package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends TestBase {

    private MainActivity a;

    private void openSearch() {
        a = start();
        tap(a.findViewById(R.id.btnButton3));
        tap(a.findViewById(R.id.img_search));
    }

    /** Types the query into the search field and submits it; returns the rows listed. */
    private List<String> search(String query) {
        ((SearchView) a.findViewById(R.id.search_view1)).setQuery(query, true);
        idle();
        return rows(a.findViewById(R.id.listView1));
    }

    private void pick(String row) {
        ListView list = a.findViewById(R.id.listView1);
        int position = rows(list).indexOf(row);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add(String.valueOf(list.getItemAtPosition(i)));
        return rows;
    }

    /** The word screen: learn word, translation and picture shown, list hidden. */
    private void assertShown(String learn, String trans, int picture) {
        ImageView img = a.findViewById(R.id.imageview1);
        assertEquals(View.VISIBLE, img.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.listView1).getVisibility());
        assertEquals(learn, ((TextView) a.findViewById(R.id.textView1)).getText().toString());
        assertEquals(trans, ((TextView) a.findViewById(R.id.textView2)).getText().toString());
        assertEquals(picture, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    private void chooseFromDialog(int buttonId, int item) {
        tap(a.findViewById(buttonId));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void wordFoundInEitherLanguageShowsPictureAndTranslation_noMatchSaysSo() {
        openSearch();
        assertEquals(Arrays.asList("hoofd"), search("hoofd"));
        pick("hoofd");
        assertShown("hoofd", "head", R.drawable.ar_0_2);

        // search in the display language (English)
        chooseFromDialog(R.id.btn_lang, 1);
        assertEquals("English", ((TextView) a.findViewById(R.id.btn_lang)).getText().toString());
        search("knee");
        pick("knee");
        assertShown("knie", "knee", R.drawable.br_0_4);

        // typing again goes back to the list, which says nothing matches
        assertEquals(Arrays.asList("No results found"), search("xyzzy"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.listView1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imageview1).getVisibility());
        // that row is no word: tapping it shows nothing
        pick("No results found");
        assertEquals(View.GONE, a.findViewById(R.id.imageview1).getVisibility());
    }

    @Test
    public void searchIgnoresCaseNeedsTwoLettersAndSearchesOnlyTheChosenList() {
        openSearch();
        assertEquals(Arrays.asList("hardlopen", "lopen"), search("LOPEN"));
        // one letter leaves the list as it is
        assertEquals(Arrays.asList("hardlopen", "lopen"), search("l"));

        chooseFromDialog(R.id.btn_list, 1);
        assertEquals("Verbs", ((TextView) a.findViewById(R.id.btn_list)).getText().toString());
        assertEquals(Arrays.asList("lopen"), search("lopen"));
        pick("lopen");
        assertShown("lopen", "to walk", R.drawable.ha_90_1);
    }
}
