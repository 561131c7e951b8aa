/*
 * Checks three pieces of static configuration. getCompetitionFilePrefix maps each menu id to a
 * file prefix, with a Série A fallback. MatchesFragment.saveRefreshTime gives each World Cup
 * competition its own preference key. applyTheme sets isDarkTheme and the colors for each theme
 * choice. Settings keeps these as static fields, so each applyTheme call overwrites what the one
 * before it set, and only the latest call is checked.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavio.tabelabrasileirao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void competitionFilePrefixFollowsTheMenuItem() {
        assertEquals("m14_", Settings.getCompetitionFilePrefix(R.id.serie_A));
        assertEquals("m15_", Settings.getCompetitionFilePrefix(R.id.serie_B));
        assertEquals("m20_", Settings.getCompetitionFilePrefix(R.id.matches_today));
        assertEquals("m27_", Settings.getCompetitionFilePrefix(R.id.ycup));
        // Zero is no menu id, so the unmatched case falls back to Série A's prefix.
        assertEquals("m14_", Settings.getCompetitionFilePrefix(0));
    }

    @Test
    public void eachWorldCupSavesItsRefreshTimeUnderTheKeyTheStartReadsBack() {
        MatchesFragment matches = new MatchesFragment();
        // The activity is only built, not set up, which is enough here because saveRefreshTime
        // needs it only to reach the default preferences.
        matches.activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        matches.competitionId = R.id.wcup;
        MatchesFragment.saveRefreshTime(matches, 11L);
        matches.competitionId = R.id.ycup;
        MatchesFragment.saveRefreshTime(matches, 12L);
        // These are the same default preferences that the fragment's activity writes to, so the
        // keys can be read back directly.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(matches.activity);
        // MainActivity reads mu11 back into the time that wcup checks, mu12 into ycup's
        assertEquals(11L, prefs.getLong("mu11", 0));
        assertEquals(12L, prefs.getLong("mu12", 0));
    }

    @Test
    public void applyThemePicksLightDarkOrTheSystemsMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Settings.applyTheme(activity, "2");
        assertTrue(Settings.isDarkTheme);
        assertEquals(-328966, Settings.textColor);
        Settings.applyTheme(activity, "1");
        assertFalse(Settings.isDarkTheme);
        assertEquals(-16777216, Settings.textColor);
        // A value that is none of the known choices leaves isDarkTheme false, as the light choice
        // does.
        Settings.applyTheme(activity, "x");
        assertFalse(Settings.isDarkTheme);
        // "0" follows the system mode, and Robolectric's default qualifiers are not night, so the
        // result here is light.
        Settings.applyTheme(activity, "0");
        assertFalse(Settings.isDarkTheme);

        // The qualifier change applies to activities built afterwards, so a fresh one is needed
        // for "0" to pick the dark colors.
        RuntimeEnvironment.setQualifiers("+night");
        Settings.applyTheme(Robolectric.buildActivity(Activity.class).get(), "0");
        assertTrue(Settings.isDarkTheme);
        assertEquals(-14606047, Settings.backgroundColor);
    }
}
