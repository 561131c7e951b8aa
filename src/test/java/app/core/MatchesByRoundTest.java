/*
 * Checks which round the Jogos tab and Matches2Activity open on, and how Anterior, Próximo, swipes
 * and double taps move between rounds. setDates changes round dates in the loaded ConfigStore and
 * returns the served value, so each test can put it back in finally. The default time zone is set
 * to São Paulo before each test and restored after it. waitForTitle waits for a round title and
 * also returns the MatchesFragment. waitForQuiet must follow a load before the next step, so a
 * late rebuild cannot show an older round. The last test calls RoundTitleProvider directly with
 * changed Settings statics.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evtavio.tabelabrasileirao.AppRun;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.Matches2Activity;
import com.evtavio.tabelabrasileirao.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A competition's Jogos tab: the round its dates give, its matches, and moving between rounds. */
@RunWith(RobolectricTestRunner.class)
public class MatchesByRoundTest {

    /**
     * This is the zone in force before the test, which restoreTime puts back.
     */
    private TimeZone zone;

    @Before
    public void brazilTime() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
    }

    @After
    public void restoreTime() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void drawerOpensTheCompetitionOnTheRoundItsDatesGive() throws Exception {
        MainActivity activity = start();
        // the second round began two days ago, the third begins in two days
        String served = setDates("datc", day(-2) + "@" + day(2));
        try {
            Settings.copaBRSelected = 1;  // as after a fresh start: statics outlive a test
            MainActivity.navMenu.performIdentifierAction(R.id.copa_BR, 0);
            MatchesFragment matches = waitForTitle(activity, "Segunda Fase");
            AppRun.settle(500);
            List<String> texts = AppRun.texts(matches.requireView());
            // The title is at index 1 and the date line at index 3. From index 4 come two matches
            // of five texts each (teams, score, time with venue, channel), and the second has its
            // penalty result as a sixth text.
            assertEquals("Segunda Fase", texts.get(1));
            assertTrue(texts.get(3), texts.get(3).endsWith("29/10/2026"));
            assertEquals(Arrays.asList("Bahia", "Fortaleza", "2 - 1", "19:30 - Arena Fonte Nova", "Globo",
                    "Grêmio", "Internacional", "1 - 1", "(Pen.: 5-4)", "19:30 - Arena do Grêmio", "SporTV"),
                    texts.subList(4, texts.size()));
            // the round lies in the past, so the list shows its end: the last match's TV channel
            assertTrue(CompetitionScreens.drawnWhole(CompetitionScreens.textView(matches.requireView(), "SporTV")));
            // Four crests means two teams in each of the two matches.
            waitFor(() -> CompetitionScreens.crests(matches.requireView()) == 4, 15000, () -> "crests");
            // the round after it is fetched into its round file in the background
            File next = new File(activity.getFilesDir(), "m16_3.dat");
            // A missing file fails the test after 5 s.
            waitFor(next::exists, 5000, () -> "m16_3.dat");
        } finally {
            setDates("datc", served);
        }
    }

    @Test
    public void anteriorStopsAtTheFirstRoundAndSwipesStopAtTheLast() throws Exception {
        MainActivity activity = start();
        MainActivity.navMenu.performIdentifierAction(R.id.serie_A, 0);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        MatchesFragment matches = waitForTitle(activity, null);
        waitForQuiet(activity);
        // round is read after each click, so every wait is for the round that click moved to.
        while (matches.round > 1) {
            activity.findViewById(R.id.previous_round).performClick();
            waitForTitle(activity, "Rodada " + matches.round);
        }
        // One more Anterior at round 1 must leave both round and title unchanged.
        activity.findViewById(R.id.previous_round).performClick();
        AppRun.settle(500);
        assertEquals(1, matches.round);
        assertEquals("Rodada 1", title(activity));

        // swipeLeft moves forward one round, and at round 3 one more swipe changes nothing.
        while (matches.round < 3) {
            swipeLeft(activity);
            waitForTitle(activity, "Rodada " + matches.round);
        }
        swipeLeft(activity);
        AppRun.settle(500);
        assertEquals(3, matches.round);
        assertEquals("Rodada 3", title(activity));
    }

    @Test
    public void theRoundIsOnePastTheDatesAlreadyReached() throws Exception {
        MainActivity activity = start();
        // Both dates are still ahead and none is reached, so the title is Rodada 1.
        String served = setDates("datb", day(1) + "@" + day(2));
        try {
            Settings.serieBSelected = 1;
            MainActivity.navMenu.performIdentifierAction(R.id.serie_B, 0);
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
            waitForTitle(activity, "Rodada 1");
            waitForQuiet(activity);

            // The round is one past the count of dates already reached: none gives 1, one gives 2
            // here, and both give 3 at the next change.
            setDates("datb", day(-2) + "@" + day(2));
            // After each double tap the title must follow the changed dates.
            doubleTap(activity);
            waitForTitle(activity, "Rodada 2");
            waitForQuiet(activity);

            setDates("datb", day(-3) + "@" + day(-2));
            doubleTap(activity);
            waitForTitle(activity, "Rodada 3");

            // a round already reached is kept when the dates would give an earlier one
            setDates("datb", day(1) + "@" + day(2));
            doubleTap(activity);
            // This is a fixed wait, because the expected title is the one already shown.
            AppRun.settle(1500);
            assertEquals("Rodada 3", title(activity));
        } finally {
            setDates("datb", served);
        }
    }

    @Test
    public void roundButtonsStillStepOnceTheScreenIsRecreated() throws Exception {
        AppRun.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Matches2Activity.class)
                .putExtra("Tournament", R.id.serie_A);
        ActivityController<Matches2Activity> screen = Robolectric.buildActivity(Matches2Activity.class, intent).setup();
        AppRun.settle(2000);
        screen.recreate();  // as after a rotation
        Matches2Activity activity = screen.get();
        // The title is empty until the recreated screen has built its round title.
        waitFor(() -> !title(activity).isEmpty(), 10000, () -> "round title");
        waitForQuiet(activity);
        // The MatchesFragment is a child, tagged "Matches", of the fragment at
        // android.R.id.content.
        MatchesFragment matches = (MatchesFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content).getChildFragmentManager().findFragmentByTag("Matches");
        // The step goes back unless the screen is on round 1: from round 5 the target is 4, from
        // round 1 it is 2, and the matching button is pressed.
        int to = matches.round > 1 ? matches.round - 1 : matches.round + 1;
        activity.findViewById(matches.round > 1 ? R.id.previous_round : R.id.next_round).performClick();
        waitFor(() -> title(activity).equals("Rodada " + to), 10000, () -> "round title " + title(activity));
    }

    @Test
    public void mixedFormatsNameTheirLastRoundsFromTheFirstName() {
        // Only getRowLabel is used, so the activity is built but never set up.
        RoundTitleProvider titles = new RoundTitleProvider(Robolectric.buildActivity(AppCompatActivity.class).get(), null);
        titles.competitionId = R.id.serie_F;
        // The statics are saved here and restored in finally, because they outlive a test.
        int last = Settings.serieFLastRound;
        String[] names = Settings.roundNamesQuarter;
        try {
            Settings.serieFLastRound = 10;
            Settings.roundNamesQuarter = new String[] {"Quartas de Final", "Semifinal", "Final"};
            // With last round 10 and three names, the names cover the last three rounds, 10 − 3 +
            // 1 = 8 to 10. Earlier rounds are numbered, and rounds past 10 get an empty label.
            assertEquals("Rodada 7", titles.getRowLabel(7));
            assertEquals("Quartas de Final", titles.getRowLabel(8));
            assertEquals("Final", titles.getRowLabel(10));
            assertEquals("", titles.getRowLabel(11));
        } finally {
            Settings.serieFLastRound = last;
            Settings.roundNamesQuarter = names;
        }
    }

    private static MainActivity start() throws Exception {
        AppRun.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle(2000);
        return activity;
    }

    /** Replaces a round-date list in the loaded config, as if the server had sent it; returns the old one. */
    private static String setDates(String key, String dates) {
        // entries alternates keys and values, and the loop stops before the last element so every
        // key read has a value after it.
        ConfigStore store = ConfigStore.INSTANCE;
        // The change is made while holding ConfigStore.LOCK, so it does not interleave with other
        // code that takes the same lock.
        synchronized (ConfigStore.LOCK) {
            for (int i = 0; i + 1 < store.entries.length; i++) {
                if (store.entries[i].equals(key)) {
                    String old = store.entries[i + 1];
                    store.entries[i + 1] = dates;
                    // The config is marked as fetched just now.
                    store.lastFetchTime = System.currentTimeMillis();
                    return old;
                }
            }
        }
        // A missing key fails the test instead of silently changing nothing.
        throw new AssertionError(key + " not in the config");
    }

    /** The date n days from now, as the config writes a round's first day (ddMMyyyy, GMT). */
    private static String day(int n) {
        // Locale.US fixes the digits, and GMT fixes which day a time near midnight falls on.
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The long literal keeps the product from overflowing int: 25 days is 2,160,000,000 ms,
        // which is past Integer.MAX_VALUE.
        return format.format(new Date(System.currentTimeMillis() + n * 86400000L));
    }

    private static String title(AppCompatActivity activity) {
        TextView title = activity.findViewById(R.id.matches_title);
        // Before the tab's views exist, the title reads as empty.
        return title == null ? "" : title.getText().toString();
    }

    /** Waits until the Jogos tab shows the given round title (any, for null) and returns its fragment. */
    private static MatchesFragment waitForTitle(MainActivity activity, String expected) throws Exception {
        // With null, any non-empty title ends the wait.
        waitFor(() -> expected == null ? !title(activity).isEmpty() : expected.equals(title(activity)), 10000,
                () -> "round title " + title(activity) + ", expected " + expected);
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        return (MatchesFragment) tabs.getChildFragmentManager().findFragmentByTag("Matches");
    }

    /**
     * Waits until the match list has not been drawn again for a second. A load reads its round more
     * than once and each read builds the list on its own thread, so one can still be drawn after
     * the title shows; drawn after the next step, it would show the round of before that step.
     */
    private static void waitForQuiet(AppCompatActivity activity) throws Exception {
        // A rebuild replaces the list's first child, so that child's identity marks a redraw.
        ViewGroup list = activity.findViewById(R.id.generic_view);
        View shown = list.getChildAt(0);
        long quietSince = System.currentTimeMillis();
        // Each change restarts the second, so a redraw at 300 ms makes the wait last at least 1300
        // ms; there is no upper bound.
        while (System.currentTimeMillis() - quietSince < 1000) {
            if (list.getChildAt(0) != shown) {
                shown = list.getChildAt(0);
                quietSince = System.currentTimeMillis();
            }
            AppRun.settle(50);
        }
    }

    private static void waitFor(BooleanSupplier condition, long millis, Supplier<String> what) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only while the condition fails, so a condition that is met
            // never fails the test. Past the deadline, what's message names what was awaited.
            assertTrue(what.get(), System.currentTimeMillis() < end);
            AppRun.settle(50);
        }
    }

    /**
     * A leftward drag of 150 px at y 300 over 40 ms, about 3750 px/s, with one move halfway.
     */
    private static void swipeLeft(MainActivity activity) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 175, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /**
     * Two taps at the same point, 100 ms apart, each held for 30 ms.
     */
    private static void doubleTap(MainActivity activity) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[] {t, t + 100}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 150, 300, 0));
            activity.dispatchTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, 150, 300, 0));
        }
    }
}
