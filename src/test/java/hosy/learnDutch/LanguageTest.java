package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class LanguageTest extends TestBase {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingDutchDisplayLanguageShowsMenusInDutch() {
        MainActivity activity = start();
        tap(activity.findViewById(R.id.btnButton3));
        tap(activity.findViewById(R.id.img_langs));
        tap(activity.findViewById(R.id.btnButton2));
        ListView list = activity.findViewById(R.id.listView1);
        assertEquals("Dutch (Nederlands)", list.getAdapter().getItem(1));
        tapRow(list, 1);

        back(activity);
        assertEquals("Ik spreek", text(activity, R.id.textView2));
        assertEquals("Nederlands    >>", text(activity, R.id.btnButton2));
        back(activity);
        assertEquals("Woorden", text(activity, R.id.txt_wrd));
        tap(activity.findViewById(R.id.img_wrd));
        assertEquals("Hoofdmenu", activity.getTitle().toString());
        assertEquals("Lichaamsdelen", ((ListView) activity.findViewById(R.id.listView1)).getAdapter().getItem(9));
    }

    @Test
    public void choosingLearnLanguageWithItsAudioSwitchesTheLessons() {
        MainActivity activity = start();
        new File(activity.getFilesDir(), "English").mkdir();   // its audio is already there
        tap(activity.findViewById(R.id.btnButton3));
        tap(activity.findViewById(R.id.img_langs));
        tap(activity.findViewById(R.id.btnButton1));
        tapRow(activity.findViewById(R.id.listView1), 1);      // English
        assertNull(ShadowDialog.getLatestDialog());              // no download offered

        back(activity);
        back(activity);
        tap(activity.findViewById(R.id.img_wrd));
        tapRow(activity.findViewById(R.id.listView1), 1);      // Most common verbs
        assertEquals("to walk", text(activity, R.id.txt_wrd)); // Dutch: "lopen"
    }
}
