package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import drive.DriveServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/** Choosing English to learn downloads its audio from the stand-in server (stubs/drive). */
public class DownloadTest extends TestBase {

    private final File archives = new File(System.getProperty("project.dir", "."), "stubs/drive/archives");
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** Home -> Language -> "I want to learn" -> English -> the offer's OK, with the server at port. */
    private MainActivity chooseEnglish(int port) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("download_url", "http://127.0.0.1:" + port + "/uc?export=download&id=").commit();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
        setConnected(true);
        MainActivity activity = start();
        tap(activity.findViewById(R.id.btnButton3));
        tap(activity.findViewById(R.id.img_langs));
        tap(activity.findViewById(R.id.btnButton1));
        tapRow(activity.findViewById(R.id.listView1), 1);
        assertEquals(MyApp.Download_audio_files_to_learn_this_language, dialogMessage());
        tap(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(page(activity) instanceof DownloadFraq);
        return activity;
    }

    /** Lets the download thread work, up to 5 s, until the page says it is complete. */
    private static void awaitDownload(MainActivity activity) throws InterruptedException {
        TextView message = activity.findViewById(R.id.txt_message);
        for (int i = 0; i < 50 && !message.getText().toString().equals(MyApp.Audio_files_downloading_is_complete); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    @Test
    public void downloadExtractsSwitchesAndPlaysTheWordsFile() throws Exception {
        server = DriveServer.start(0, archives);
        MainActivity activity = chooseEnglish(server.getAddress().getPort());
        awaitDownload(activity);
        assertEquals(MyApp.Audio_files_downloading_is_complete, ((TextView) activity.findViewById(R.id.txt_message)).getText().toString());
        File clip = new File(activity.getFilesDir(), "English/ha_90_1.mp3");
        try (ZipFile zip = new ZipFile(new File(archives, "english_mp3.zip"))) {
            assertEquals(zip.getEntry("ha_90_1.mp3").getSize(), clip.length());
        }
        assertFalse(new File(activity.getFilesDir(), "English.zip").exists());

        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        back(activity);
        back(activity);
        back(activity);
        tap(activity.findViewById(R.id.img_wrd));
        tapRow(activity.findViewById(R.id.listView1), 1);      // Most common verbs
        assertEquals("to walk", ((TextView) activity.findViewById(R.id.txt_wrd)).getText().toString());
        tap(activity.findViewById(R.id.imageview1));          // play
        assertEquals(List.of(DataSource.toDataSource(activity, Uri.fromFile(clip))), played);
    }

    @Test
    public void unreachableServerSwitchesNothingAndLeavesNoFile() throws Exception {
        HttpServer stopped = DriveServer.start(0, archives);
        stopped.stop(0);
        MainActivity activity = chooseEnglish(stopped.getAddress().getPort());
        awaitDownload(activity);
        assertFalse(new File(activity.getFilesDir(), "English").exists());
        assertFalse(new File(activity.getFilesDir(), "English.zip").exists());
        assertEquals("Dutch", Myclass.Get_eng_learn_lang_name(activity));
    }
}
