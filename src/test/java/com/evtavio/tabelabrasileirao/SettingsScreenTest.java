/*
 * Changes two list preferences through the real settings screen by tapping each preference and
 * then the wanted entry in its dialog. It checks that each summary shows the chosen entry and that
 * the drawer's news item takes the club's name at once. A later MainActivity start must then open
 * Série B and keep the club title. The choices persist in the app's preferences between the two
 * starts within the test.
 */
package com.evtavio.tabelabrasileirao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.TabsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Test
    public void choicesShowInTheSummariesTheDrawerAndTheNextStart() throws Exception {
        AppRun.startServer();
        // The first start fills the static navMenu whose news item is checked right after the
        // settings change.
        start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat screen =
                (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);

        choose(screen, "news_club", "Flamengo");
        choose(screen, "initialScreen", "Brasileirão Série B");
        assertEquals("Flamengo", screen.findPreference("news_club").getSummary().toString());
        assertEquals("Brasileirão Série B", screen.findPreference("initialScreen").getSummary().toString());
        // The drawer title changes without a new start, so the preference change reaches the
        // existing menu directly.
        assertEquals("Flamengo", MainActivity.navMenu.findItem(R.id.news).getTitle().toString());

        MainActivity next = start();
        Fragment shown = next.getSupportFragmentManager().findFragmentById(R.id.content_main);
        // serie_B is the competition the initialScreen choice names.
        assertEquals(R.id.serie_B, ((TabsFragment) shown).competitionId);
        assertEquals("Flamengo", MainActivity.navMenu.findItem(R.id.news).getTitle().toString());
    }

    /**
     * Builds and sets up MainActivity, waits at most 20000 ms for startupThread, then idles so its
     * posted work, including the menu titles, is applied.
     */
    private static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.startupThread.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the list preference and then the entry with the given text in its dialog. */
    private static void choose(PreferenceFragmentCompat screen, String key, String entry) {
        ListPreference preference = screen.findPreference(key);
        // The click opens the choice dialog, and idling lets it show before ShadowDialog reads the
        // latest one.
        preference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists the entries in the preference's own order, so the entry's index is also
        // its row.
        int index = Arrays.asList(preference.getEntries()).indexOf(entry);
        list.performItemClick(list, index, index);
        // Idling lets the dialog's click handler store the value and update the summary before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
