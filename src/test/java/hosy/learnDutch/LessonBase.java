package hosy.learnDutch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What LessonsTest and QuizzesTest share: opening a menu row from home and reading the screen. */
abstract class LessonBase extends TestBase {

    /** Every sound the app played, in order. */
    protected final List<DataSource> played = new ArrayList<>();
    protected MainActivity activity;

    /** From home (language chosen before, volume up) taps a tile, then a row of its list. */
    protected void open(int tile, int row) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("eng_dis_lang", "English").commit();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        controller = Robolectric.buildActivity(MainActivity.class);
        // the start's volume check (at most 70% counts as low) reads the activity's AudioManager
        AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        controller.setup();
        idle();
        activity = controller.get();
        tap(view(tile));
        row(row);
    }

    protected void row(int position) {
        ((ListView) view(R.id.listView1)).performItemClick(null, position, position);
        idle();
    }

    protected void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The word key of the picture a view shows. */
    protected String key(ImageView image) {
        return activity.getResources().getResourceEntryName(res(image.getDrawable()));
    }

    protected static int group(String key) {
        return Integer.parseInt(key.split("_")[1]);
    }

    protected DataSource lastPlayed() {
        return played.get(played.size() - 1);
    }

    /** The sound of a res/raw id as MediaPlayer.create gets it. */
    protected static DataSource sound(int rawId) {
        return DataSource.toDataSource("android.resource://hosy.learnDutch/" + rawId);
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** key -> text of a language's word data. */
    protected Map<String, String> data(String language) throws Exception {
        Map<String, String> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                activity.getAssets().open("nameTrans/" + language + ".txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.split("\t");
                map.put(fields[0], fields[1]);
            }
        }
        return map;
    }
}
