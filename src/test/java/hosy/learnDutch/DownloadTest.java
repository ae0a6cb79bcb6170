/*
 * Drives the switch of the learn language to English from start to finish under Robolectric. Each
 * test starts an HTTP server on a free port, points the "download_url" preference at it, walks the
 * language screens to the download offer, and then polls until the progress spinner hides. The
 * server field is shared so that the @After hook can stop whichever server a test assigned to it.
 * Outcomes are checked on disk under the app's files directory (the extracted folder, the removed
 * archive) and through Myclass.Get_eng_learn_lang_name, which stays "Dutch" whenever the download
 * or the extraction fails.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import drive.DriveServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Choosing English to learn downloads its audio from the stand-in server (stubs/drive). */
public class DownloadTest extends TestBase {

    /**
     * The "project.dir" system property locates the checked-in fixture archives, and the path
     * falls back to the working directory when that property is unset.
     */
    private final File archives = new File(System.getProperty("project.dir", "."), "stubs/drive/archives");
    private HttpServer server;

    @After
    public void stopServer() {
        // JUnit builds a new instance per test, so the field is null in any test that never
        // assigns it, such as the unreachable-server test, which keeps its server in a local. A
        // delay of 0 stops the listener at once.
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
        // Accepting the offer must land on DownloadFraq, the page whose progress1 spinner
        // awaitDownload watches.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(page(activity) instanceof DownloadFraq);
    }

    /** Lets the download and extraction threads work, up to 5 s, until the spinner stops. */
    private void awaitDownload() throws InterruptedException {
        // At most 50 rounds of 100 ms, or 5 s in all. idle() after each sleep runs whatever the
        // worker threads posted to the main looper, which is what hides the spinner. If time runs
        // out the loop just ends, and the assertions that follow report the failure.
        for (int i = 0; i < 50 && view(R.id.progress1).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** Serves archive as English's audio from a folder of the test's own; returns the port. */
    private int serve(byte[] archive) throws IOException {
        // A fresh temporary folder per call keeps generated archives apart from the checked-in
        // ones; the server serves English's audio under the file name english_mp3.zip.
        File folder = Files.createTempDirectory("archives").toFile();
        Files.write(new File(folder, "english_mp3.zip").toPath(), archive);
        // Port 0 lets the system pick a free port, which is read back from the server's bound
        // address.
        server = DriveServer.start(0, folder);
        return server.getAddress().getPort();
    }

    /** A zip of these entries: a name ending in / is a folder, any other a file of 2000 random bytes. */
    private static byte[] zip(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream before toByteArray runs, and closing is what writes
        // the zip's central directory; bytes read inside the block would not form a readable
        // archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Folder entries get an empty array and so write no data; for example,
                // zip("clips/", "clips/a.mp3") yields one empty folder entry and one 2000-byte
                // file.
                byte[] data = new byte[name.endsWith("/") ? 0 : 2000];
                // A fixed seed of 1 makes every file's contents the same on every run.
                new Random(1).nextBytes(data);
                zip.write(data);
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void downloadExtractsSwitchesAndPlaysTheWordsFile() throws Exception {
        server = DriveServer.start(0, archives);
        chooseEnglish(server.getAddress().getPort());
        awaitDownload();
        assertEquals(MyApp.Audio_files_downloading_is_complete, text(R.id.txt_message));
        File clip = new File(activity.getFilesDir(), "English/ha_90_1.mp3");
        // The extracted clip must be as long as the uncompressed size the checked-in archive
        // records for that entry.
        try (ZipFile zip = new ZipFile(new File(archives, "english_mp3.zip"))) {
            assertEquals(zip.getEntry("ha_90_1.mp3").getSize(), clip.length());
        }
        // The downloaded archive is deleted once it has been extracted.
        assertFalse(new File(activity.getFilesDir(), "English.zip").exists());

        // Clearing the players first means the size and lastPlayed checks below see only the play
        // tap.
        players.clear();
        // Three backs undo the three screens opened after home: the languages screen, the learn
        // list and the download page.
        back();
        back();
        back();
        open(R.id.img_wrd, 1);                                 // Most common verbs
        assertEquals("to walk", text(R.id.txt_wrd));
        tap(view(R.id.imageview1));                            // play
        assertEquals(1, players.size());
        // The player's source is the extracted file rather than a bundled raw resource.
        assertEquals(DataSource.toDataSource(activity, Uri.fromFile(clip)), lastPlayed());
    }

    @Test
    public void unreachableServerSwitchesNothingAndLeavesNoFile() throws Exception {
        // Starting and then stopping a server yields a port that is known and now refuses
        // connections.
        HttpServer stopped = DriveServer.start(0, archives);
        stopped.stop(0);
        chooseEnglish(stopped.getAddress().getPort());
        awaitDownload();
        // On failure the spinner becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(R.id.progress1).getVisibility());
        assertEquals(MyApp.An_error_has_occurred_please_can_you_try_again_later, text(R.id.txt_message));
        assertFalse(new File(activity.getFilesDir(), "English").exists());
        assertFalse(new File(activity.getFilesDir(), "English.zip").exists());
        assertEquals("Dutch", Myclass.Get_eng_learn_lang_name(activity));
    }

    @Test
    public void foldersInTheArchiveAreMadeForTheirFiles() throws Exception {
        // The archive holds a folder entry before the file inside it, plus a root file of the same
        // name; both files must come out at 2000 bytes, each in its own place.
        chooseEnglish(serve(zip("clips/", "clips/ha_90_1.mp3", "ha_90_1.mp3")));
        awaitDownload();
        assertEquals(MyApp.Audio_files_downloading_is_complete, text(R.id.txt_message));
        assertEquals(2000, new File(activity.getFilesDir(), "English/clips/ha_90_1.mp3").length());
        assertEquals(2000, new File(activity.getFilesDir(), "English/ha_90_1.mp3").length());
        assertEquals("English", Myclass.Get_eng_learn_lang_name(activity));
    }

    @Test
    public void aBrokenArchiveSaysSoAndSwitchesNothing() throws Exception {
        byte[] whole = zip("ha_90_1.mp3");
        // Keeping only the first half of the bytes drops the zip's central directory, so the
        // archive cannot be opened.
        chooseEnglish(serve(Arrays.copyOf(whole, whole.length / 2)));
        awaitDownload();
        assertEquals(View.INVISIBLE, view(R.id.progress1).getVisibility());
        assertEquals(MyApp.An_error_has_occurred_please_can_you_try_again_later, text(R.id.txt_message));
        assertEquals("Dutch", Myclass.Get_eng_learn_lang_name(activity));
    }
}
