package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import drive.DriveServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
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
    private void chooseEnglish(int port) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("download_url", "http://127.0.0.1:" + port + "/uc?export=download&id=").commit();
        loud();
        setConnected(true);
        home();
        tap(view(R.id.img_langs));
        tap(view(R.id.btnButton1));
        row(1);
        assertEquals(MyApp.Download_audio_files_to_learn_this_language, message());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(page(activity) instanceof DownloadFraq);
    }

    /** Lets the download thread work, up to 5 s, until the page says it is complete. */
    private void awaitDownload() throws InterruptedException {
        for (int i = 0; i < 50 && !text(R.id.txt_message).equals(MyApp.Audio_files_downloading_is_complete); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    @Test
    public void downloadExtractsSwitchesAndPlaysTheWordsFile() throws Exception {
        server = DriveServer.start(0, archives);
        chooseEnglish(server.getAddress().getPort());
        awaitDownload();
        assertEquals(MyApp.Audio_files_downloading_is_complete, text(R.id.txt_message));
        File clip = new File(activity.getFilesDir(), "English/ha_90_1.mp3");
        try (ZipFile zip = new ZipFile(new File(archives, "english_mp3.zip"))) {
            assertEquals(zip.getEntry("ha_90_1.mp3").getSize(), clip.length());
        }
        assertFalse(new File(activity.getFilesDir(), "English.zip").exists());

        players.clear();
        back();
        back();
        back();
        open(R.id.img_wrd, 1);                                 // Most common verbs
        assertEquals("to walk", text(R.id.txt_wrd));
        tap(view(R.id.imageview1));                            // play
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(activity, Uri.fromFile(clip)), lastPlayed());
    }

    @Test
    public void unreachableServerSwitchesNothingAndLeavesNoFile() throws Exception {
        HttpServer stopped = DriveServer.start(0, archives);
        stopped.stop(0);
        chooseEnglish(stopped.getAddress().getPort());
        awaitDownload();
        assertFalse(new File(activity.getFilesDir(), "English").exists());
        assertFalse(new File(activity.getFilesDir(), "English.zip").exists());
        assertEquals("Dutch", Myclass.Get_eng_learn_lang_name(activity));
    }
}
