/*
 * Robolectric tests of where the config and today's matches come from: downloaded and saved to
 * aws.dat, bundled with the app, or picked by dataVersion. Both tests start the app with AppRun's
 * server and poll the shown texts, since the app loads on its own threads.
 */
package app.core;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evtavio.tabelabrasileirao.AppRun;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.R;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The config and today's matches through the network stand-in, and what the app falls back to.
 * Venue 0 tells the configs apart: "Mário Filho" served, "Maracanã" in the bundled asset.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledDataTest {

    @Test
    public void configIsDownloadedSavedAndReadBackWhenTheServerIsDown() throws Exception {
        MainActivity activity = launch();
        // Selecting the serie_A item brings up a screen whose texts end with the venue.
        activity.onNavigationItemSelected(MainActivity.navMenu.findItem(R.id.serie_A));
        assertTrue(shows(activity, " - Mário Filho"));
        // The download must also be saved as aws.dat in the files folder.
        File saved = new File(activity.getFilesDir(), "aws.dat");
        byte[] download = Files.readAllBytes(saved.toPath());
        assertTrue(new String(download, UTF_8).contains("Mário Filho"));

        String httpPort = System.getProperty("http.proxyPort");
        String httpsPort = System.getProperty("https.proxyPort");
        int unused;
        // Port 0 asks the system for a free port. Closing the socket leaves nothing listening
        // there.
        try (ServerSocket socket = new ServerSocket(0)) {
            unused = socket.getLocalPort();
        }
        // Pointing both proxy ports at that port makes every download fail while the properties
        // are set.
        System.setProperty("http.proxyPort", String.valueOf(unused));
        System.setProperty("https.proxyPort", String.valueOf(unused));
        try {
            // With no saved file and no network, the app must fall back to its bundled asset.
            saved.delete();
            refreshAfterHalfAMinute(activity);
            assertTrue(shows(activity, " - Maracanã"));

            // Putting the saved bytes back, still offline, must bring the downloaded config back.
            Files.write(saved.toPath(), download);
            refreshAfterHalfAMinute(activity);
            assertTrue(shows(activity, " - Mário Filho"));
        } finally {
            // Restores the proxy ports so later tests reach the server again.
            System.setProperty("http.proxyPort", httpPort);
            System.setProperty("https.proxyPort", httpsPort);
        }
    }

    @Test
    public void todaysMatchesOfAnotherVersionComeFromTheConfig() throws Exception {
        MainActivity activity = launch();
        // At the current dataVersion the shown matches include Palmeiras and not Santos.
        assertTrue(shows(activity, "Palmeiras"));
        assertFalse(AppRun.texts(activity.findViewById(R.id.content_main)).contains("Santos"));

        int version = Settings.dataVersion;
        // the config has moved on to the next version of the data files
        Settings.dataVersion = version + 1;
        try {
            // The refresh after the bump must load the other matches list.
            shadowOf(activity).clickMenuItem(R.id.refresh);
            assertTrue(shows(activity, "Santos"));
        } finally {
            // Restored in finally, since Settings is static and shared with later tests.
            Settings.dataVersion = version;
        }
        // The old matches must be gone, not merely joined by the new ones.
        assertFalse(AppRun.texts(activity.findViewById(R.id.content_main)).contains("Palmeiras"));
    }

    /** Starts the app as on a fresh start: the config is due for download (the store outlives a test). */
    private static MainActivity launch() throws Exception {
        AppRun.startServer();
        ConfigStore.INSTANCE.lastFetchTime = 0L;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The refresh button, once the store would try the download again (30 s after its last try). */
    private static void refreshAfterHalfAMinute(MainActivity activity) throws Exception {
        // Moving the last try back 30001 ms puts it 1 ms past the 30 s wait.
        ConfigStore.INSTANCE.lastFetchTime -= 30001L;
        shadowOf(activity).clickMenuItem(R.id.refresh);
    }

    /** Whether a shown text ends with end ("16:00 - Mário Filho"), waiting up to 10 s for the app's threads. */
    private static boolean shows(MainActivity activity, String end) throws Exception {
        // At most 50 rounds of 200 ms. Each round lets the app's threads run before the texts are
        // read again.
        for (int waited = 0; waited < 10000; waited += 200) {
            AppRun.settle(200);
            for (String text : AppRun.texts(activity.findViewById(R.id.content_main))) {
                if (text.endsWith(end)) {
                    return true;
                }
            }
        }
        return false;
    }
}
