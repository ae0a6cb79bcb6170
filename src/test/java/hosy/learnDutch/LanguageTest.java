/*
 * Checks the two choices on the languages screen: btnButton2 sets the display language, which
 * relabels the screens and menus, and btnButton1 sets the learn language, which switches the
 * lesson texts without offering a download when that language's folder already exists under the
 * files directory.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class LanguageTest extends TestBase {

    @Test
    public void choosingDutchDisplayLanguageShowsMenusInDutch() {
        home();
        tap(view(R.id.img_langs));
        tap(view(R.id.btnButton2));
        // The second row of the display-language list is Dutch.
        assertEquals("Dutch (Nederlands)", ((ListView) view(R.id.listView1)).getAdapter().getItem(1));
        row(1);

        back();
        assertEquals("Ik spreek", text(R.id.textView2));
        assertEquals("Nederlands    >>", text(R.id.btnButton2));
        back();
        assertEquals("Woorden", text(R.id.txt_wrd));
        tap(view(R.id.img_wrd));
        assertEquals("Hoofdmenu", activity.getTitle().toString());
        assertEquals("Lichaamsdelen", ((ListView) view(R.id.listView1)).getAdapter().getItem(9));
    }

    @Test
    public void choosingLearnLanguageWithItsAudioSwitchesTheLessons() {
        start();
        // An existing folder named after the language counts as its audio being present, so
        // choosing English asks nothing.
        new File(activity.getFilesDir(), "English").mkdir();   // its audio is already there
        tap(view(R.id.btnButton3));
        tap(view(R.id.img_langs));
        tap(view(R.id.btnButton1));
        row(1);                                                 // English
        assertNull(ShadowDialog.getLatestDialog());              // no download offered

        back();
        back();
        open(R.id.img_wrd, 1);                                  // Most common verbs
        // The Verbs group's first text now comes from English rather than Dutch.
        assertEquals("to walk", text(R.id.txt_wrd));            // Dutch: "lopen"
    }
}
