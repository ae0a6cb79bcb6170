/*
 * Runs MainActivity once in a Robolectric sandbox with native graphics, so drawing gives real
 * pixels. An optional download_url system property is stored in the default preferences before the
 * activity is built. The main looper is then idled so posted work has run, and only after that are
 * the title and texts read and the decor view drawn into an ARGB bitmap.
 */
package hosy.learnDutch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches MainActivity under Robolectric, the host that serves this phone app here,
 * prints the action-bar title and the texts the screen shows, and writes target/start.png.
 * Run with `mvn -q test -Pstart`; the ordinary test run leaves it out. -Ddownload_url=... sets the
 * audio download address (the setting "download_url").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String downloadUrl = System.getProperty("download_url");
        if (downloadUrl != null) {
            // commit writes synchronously, so the setting is in place before MainActivity is
            // created and reads it.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putString("download_url", downloadUrl).commit();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        View root = activity.findViewById(R.id.content_frame);
        printTexts(root);

        View screen = activity.getWindow().getDecorView();
        // setup has already laid out the decor view, so its size is the screen's; a zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The project.dir property, when set, anchors the target folder; otherwise the working
        // directory is used.
        File png = new File(System.getProperty("project.dir", "."), "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getCanonicalPath());
    }

    private static void printTexts(View view) {
        // A view that isn't VISIBLE is skipped with its whole subtree, so texts inside hidden or
        // gone groups never print.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so texts print in the order the layout holds them.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
