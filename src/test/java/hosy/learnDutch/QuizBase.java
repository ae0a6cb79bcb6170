package hosy.learnDutch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the quiz tests share: the data as the files hold it, the sounds played, dialogs and menus. */
abstract class QuizBase extends TestBase {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /** key -> Dutch (learnt) and English (shown) text, as the data files hold them. */
    Map<String, String> nl, en;

    @Before
    public void recordSounds() throws Exception {
        nl = data("Dutch");
        en = data("English");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The raw id of the sound started since the last call, 0 when none plays. */
    int sound() {
        ShadowMediaPlayer last = players.isEmpty() ? null : players.get(players.size() - 1);
        players.clear();
        return last != null && last.getState() == ShadowMediaPlayer.State.STARTED ? last.getSourceResId() : 0;
    }

    /** key -> text of assets/nameTrans/<language>.txt, in file order. */
    private static Map<String, String> data(String language) throws Exception {
        Map<String, String> texts = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication()
                .getAssets().open("nameTrans/" + language + ".txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.split("\t");
                texts.put(fields[0], fields[1]);
            }
        }
        return texts;
    }

    static String keyOf(Map<String, String> texts, String text) {
        for (Map.Entry<String, String> entry : texts.entrySet()) if (entry.getValue().equals(text)) return entry.getKey();
        throw new AssertionError("not in the data: " + text);
    }

    /** Home as a first start leaves it (the language page's OK), then the tile and the row of its list. */
    MainActivity home() {
        MainActivity activity = start();
        tap(activity.findViewById(R.id.btnButton3));
        assertTrue(page(activity) instanceof HomeFraq);
        return activity;
    }

    static Fragment open(MainActivity activity, int tile, int row) {
        tap(activity.findViewById(tile));
        return row(activity, row);
    }

    static Fragment row(MainActivity activity, int row) {
        ListView list = activity.findViewById(R.id.listView1);
        list.performItemClick(null, row, row);
        idle();
        return page(activity);
    }

    /** The visible buttons of the page. */
    static List<Button> buttons(MainActivity activity) {
        List<Button> found = new ArrayList<>();
        for (View view : shown(page(activity).requireView())) if (view instanceof Button) found.add((Button) view);
        return found;
    }

    static Button button(MainActivity activity, String text) {
        for (Button button : buttons(activity)) if (button.getText().toString().equals(text)) return button;
        throw new AssertionError("no button " + text);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static MenuItem item(MainActivity activity, int id) {
        return shadowOf(activity).getOptionsMenu().findItem(id);
    }

    /** Taps the toolbar's icon of the menu item. */
    static void select(MainActivity activity, int id) {
        for (View view : shown(activity.getWindow().getDecorView())) {
            if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
                tap(view);
                return;
            }
        }
        throw new AssertionError("no toolbar item " + id);
    }

    /** The toolbar's back arrow, null when it shows none. */
    static View up(MainActivity activity) {
        for (View view : shown(activity.getWindow().getDecorView())) if (view instanceof ImageButton && view.getParent() instanceof Toolbar) return view;
        return null;
    }

    /** The view and every view in it that shows. */
    private static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    if (group.getChildAt(c).getVisibility() == View.VISIBLE) views.add(group.getChildAt(c));
                }
            }
        }
        return views;
    }

    static String score(int correct, int wrong) {
        return "Correct answers=" + correct + "\nWrong answers=" + wrong + "\nTotal answers=" + (correct + wrong);
    }
}
