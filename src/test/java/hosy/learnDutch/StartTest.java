/*
 * Checks the first start: the language page, with Dutch and English preselected, and OK leading
 * home. After one start and a restart in a fresh process with the settings kept, home opens at
 * once, with no OK tapped.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;

public class StartTest extends TestBase {

    @Test
    public void freshStartShowsLanguageChoiceThenOkShowsHome() {
        MainActivity activity = start();
        assertTrue(page(activity) instanceof StartMyLangFraq);
        assertEquals("Choose your language", activity.getSupportActionBar().getTitle().toString());
        Button learn = activity.findViewById(R.id.btnButton1);
        Button speak = activity.findViewById(R.id.btnButton2);
        Button ok = activity.findViewById(R.id.btnButton3);
        assertEquals("Dutch    >>", learn.getText().toString());
        assertEquals("English    >>", speak.getText().toString());

        tap(ok);
        assertTrue(page(activity) instanceof HomeFraq);
    }

    @Test
    public void startWithLanguageChosenOpensHome() {
        start();
        assertTrue(page(restart()) instanceof HomeFraq);
    }
}
