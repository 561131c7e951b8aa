/*
 * Checks the Jogos de hoje screen. It covers the leagues listed from the stored "matches_today"
 * choice, the live scores and statuses ScoreFetcher lays over them, and the minute it steps on its
 * own between reads. setUp puts ScoreFetcher's statics in a known state before MainActivity is
 * launched. waitForGames waits for the games and the first read, and poll moves the main looper's
 * clock half a minute so the pending poll runs. Tests steer ScoreFetcher by moving lastFetchTime
 * and lastFetch back instead of waiting in real time.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.evtavio.tabelabrasileirao.AppRun;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.Matches2Activity;
import com.evtavio.tabelabrasileirao.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.scores.LiveGame;

/**
 * Jogos de hoje: today's games of the chosen leagues from the served data/mtct, and the live
 * scores from the stand-in's scorestime feeds (full feed: Flamengo 2-1 at 67', Corinthians at HT;
 * update feed: Flamengo 3-1 at 71').
 */
@RunWith(RobolectricTestRunner.class)
public class MatchesTodayTest {

    /**
     * This is the zone in force before the test, which tearDown puts back.
     */
    private TimeZone zone;

    /**
     * São Paulo's zone, so the served {today} games are today's; today's data file and the
     * live-score statics (they outlive a test in the sandbox) as at a cold start, with no minute
     * step due yet. A file kept from an earlier test was dated in that test's zone.
     */
    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        DataCache.content = null;
        ScoreFetcher.liveGames = null;
        ScoreFetcher.loading = false;
        // lastFetchTime controls when the feed is read again, after half a minute; lastFetch
        // controls the minute step, after a full minute, as the tests below move them.
        ScoreFetcher.lastFetchTime = 0;
        ScoreFetcher.lastFetch = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void listsTodaysGamesOfTheChosenLeaguesUnderTheirTitles() throws Exception {
        // commit writes the choice before the activity is launched.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("matches_today", new HashSet<>(Arrays.asList("a", "c"))).commit();
        MainActivity activity = launch();
        activity.onNavigationItemSelected(MainActivity.navMenu.findItem(R.id.matches_today));
        waitForGames(activity);

        List<String> shown = AppRun.texts(screen(activity));
        // Each league title must come before its games, and the next title must come after them.
        assertTrue(shown.indexOf("Brasileirão Série A") < shown.indexOf("Flamengo"));
        assertTrue(shown.indexOf("Flamengo") < shown.indexOf("Copa do Brasil"));
        assertTrue(shown.indexOf("Copa do Brasil") < shown.indexOf("Grêmio"));
        assertFalse(shown.contains("Brasileirão Série B"));
        assertFalse(shown.contains("Sport"));
        assertTrue(shown.contains("Amistoso"));

        // The league title itself is clickable and opens that competition's matches.
        find(screen(activity), "Copa do Brasil").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Matches2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.id.copa_BR, intent.getIntExtra("Tournament", 0));
    }

    @Test
    public void aLiveUpdateChangesTheShownScoreAndStatus() throws Exception {
        MainActivity activity = launch();
        waitForGames(activity);
        // The full feed's 67' shows as minute 22 of the second half, 67 − 45.
        assertNotNull(find(screen(activity), "2 - 1"));
        assertNotNull(find(screen(activity), "22' 2º tempo - Mário Filho"));

        // half a minute later the poll reads the feed again
        ScoreFetcher.lastFetchTime -= 30_000;
        poll();

        // The update feed's 3 - 1 at 71' shows as 26', 71 − 45.
        TextView score = find(screen(activity), "3 - 1");
        // Only a changed score is animated, so the unchanged 1 - 0 has no animation.
        assertNotNull(score.getAnimation());
        assertNotNull(find(screen(activity), "26' 2º tempo - Mário Filho"));
        assertNull(find(screen(activity), "1 - 0").getAnimation());
    }

    @Test
    public void statusesTranslateAndARunningMinuteStepsOnceAMinute() throws Exception {
        MainActivity activity = launch();
        waitForGames(activity);
        // RoundTitleProvider is used only as the ScoreFetcher that translateStatus takes.
        ScoreFetcher fetcher = new RoundTitleProvider(activity, null);
        assertEquals("30' 1º tempo", ScoreFetcher.translateStatus(fetcher, "30'"));
        // Minutes past 45 count from the start of the second half, and 90'+ becomes 45'+. A status
        // with no translation, such as Pen', passes through unchanged.
        assertEquals("22' 2º tempo", ScoreFetcher.translateStatus(fetcher, "67'"));
        assertEquals("45'+ 2º tempo", ScoreFetcher.translateStatus(fetcher, "90'+"));
        assertEquals("Intervalo", ScoreFetcher.translateStatus(fetcher, "HT"));
        assertEquals("Encerrado", ScoreFetcher.translateStatus(fetcher, "FT"));
        assertEquals("Suspenso", ScoreFetcher.translateStatus(fetcher, "Ssp"));
        assertEquals("Pen'", ScoreFetcher.translateStatus(fetcher, "Pen'"));

        // the polls below come within the half minute after the last read, so they only redraw;
        // a second game stands at 45'
        ScoreFetcher.lastFetchTime = System.currentTimeMillis();
        // 45' is set directly on the LiveGame the screen shows, with no feed read.
        ScoreFetcher.findGame("Corinthians", "São Paulo").status = "45'";
        LiveGame flamengo = ScoreFetcher.findGame("Flamengo", "Palmeiras");
        assertEquals("67'", flamengo.status);

        // a minute after the last step the minute steps on, and the next redraw shows it
        ScoreFetcher.lastFetch -= 60_000;
        // The first poll steps the minute, and the second one redraws with it.
        poll();
        poll();
        assertNotNull(find(screen(activity), "23' 2º tempo - Mário Filho"));
        // 45' steps to 45'+ and stays there on later steps.
        assertNotNull(find(screen(activity), "45'+ 1º tempo - Neo Química Arena"));
        poll();
        // A third poll in the same minute leaves 68', so the minute steps only once a minute.
        assertEquals("68'", flamengo.status);

        ScoreFetcher.lastFetch -= 60_000;
        poll();
        poll();
        // After another minute, 67' has stepped twice to 69', shown as 24'.
        assertNotNull(find(screen(activity), "24' 2º tempo - Mário Filho"));
        assertNotNull(find(screen(activity), "45'+ 1º tempo - Neo Química Arena"));
    }

    /**
     * No settle follows setup here, because waitForGames does the waiting.
     */
    private static MainActivity launch() throws Exception {
        AppRun.startServer();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until Jogos de hoje shows its games and the live scores are read. */
    private static void waitForGames(MainActivity activity) throws Exception {
        // At most 100 passes of 100 ms. When time runs out the loop ends without failing, and the
        // checks after it fail instead.
        for (int i = 0; i < 100 && (find(screen(activity), "Flamengo") == null || ScoreFetcher.loading); i++) {
            AppRun.settle(100);
        }
        // the table is drawn again once the day's file is fetched
        AppRun.settle(1000);
    }

    /** Half a minute on the main looper's clock: the pending poll runs and redraws. */
    private static void poll() throws Exception {
        // idleFor advances the looper's clock and runs the tasks due in that half minute without
        // real waiting; the loop then lets a started read finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        for (int i = 0; i < 100 && ScoreFetcher.loading; i++) {
            AppRun.settle(50);
        }
    }

    private static View screen(MainActivity activity) {
        return activity.findViewById(R.id.content_main);
    }

    /**
     * Unlike CompetitionScreens.textView, visibility is not checked here, so hidden views match
     * too.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
