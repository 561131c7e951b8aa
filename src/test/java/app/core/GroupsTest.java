/*
 * Checks the Libertadores Grupos tab and GroupMatchesActivity against the served data. The first
 * test reads the eight group cards and the Intent a card starts. The other tests build
 * GroupMatchesActivity from such an Intent through openGroup, which first stores "sgs" as false so
 * each screen opens with its standings hidden. They then toggle the standings, page between groups
 * with the buttons and a fling, and read texts and clipping through CompetitionScreens and AppRun.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.evtavio.tabelabrasileirao.AppRun;
import com.evtavio.tabelabrasileirao.GroupMatchesActivity;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.R;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Grupos tab of the Libertadores and the group matches screen its cards open. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void libertadoresShowsEightGroupCardsAndACardOpensItsGroup() throws Exception {
        MainActivity activity = CompetitionScreens.start();
        View screen = CompetitionScreens.openTab(activity, R.id.copa_LA, "Grupos");
        // The wait needs both a group C team and 32 pictures, that is eight cards of four crests
        // each, so the checks below run on fully drawn cards.
        assertTrue(CompetitionScreens.waitFor(() -> AppRun.texts(screen).contains("Caracas")
                && CompetitionScreens.crests(screen) == 32, 20000));

        List<String> texts = AppRun.texts(screen);
        assertEquals(Arrays.asList("Grupo A", "Grupo B", "Grupo C", "Grupo D", "Grupo E", "Grupo F", "Grupo G", "Grupo H"),
                texts.stream().filter(t -> t.startsWith("Grupo ")).collect(Collectors.toList()));
        // Ten texts follow the card's title in order: the title, the Pts header, then four pairs
        // of team name and points.
        int c = texts.indexOf("Grupo C");
        assertEquals(Arrays.asList("Grupo C", "Pts", "Botafogo", "3", "Estudiantes", "1", "Barcelona SC", "1", "Olimpia", "0"),
                texts.subList(c, c + 10));

        // The third card must start GroupMatchesActivity with the competition's menu id and group
        // 3 as extras; getIntExtra's default of 0 makes a missing extra fail.
        activity.findViewById(R.id.group3).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMatchesActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(R.id.copa_LA, group.getIntExtra("Tournament", 0));
        assertEquals(3, group.getIntExtra("Group", 0));
    }

    @Test
    public void groupMatchesShowTheGroupsStandingsAboveItsMatchesAndRememberTheChoice() throws Exception {
        GroupMatchesActivity screen = openGroup(3);
        TextView title = screen.findViewById(R.id.matches_title);
        View standings = screen.findViewById(R.id.group_standings);
        View matches = screen.findViewById(R.id.generic_view);
        assertTrue(CompetitionScreens.waitFor(() -> AppRun.texts(matches).contains("Barcelona SC"), 10000));
        // While the standings are hidden the title carries the " [ ... ]" suffix, and showing them
        // drops it.
        assertEquals("Grupo C [ ... ]", title.getText().toString());
        // The first text of the list is skipped; the next three are the first match's two teams
        // and its score.
        assertEquals(Arrays.asList("Botafogo", "Olimpia", "2 - 0"), AppRun.texts(matches).subList(1, 4));
        assertEquals(0, AppRun.texts(standings).size());

        shadowOf(screen).clickMenuItem(R.id.show_standings);
        // "4." appears only once the fourth standings row is built, so the whole table is there.
        assertTrue(CompetitionScreens.waitFor(() -> AppRun.texts(standings).contains("4."), 10000));
        assertEquals("Grupo C", title.getText().toString());
        List<String> rows = AppRun.texts(standings);
        // Each row is ten texts starting at its position label, so twelve texts reach into the
        // second row; Botafogo's 3 agrees with its points on the group card.
        int first = rows.indexOf("1.");
        assertEquals(Arrays.asList("1.", "Botafogo", "3", "1", "1", "0", "0", "2", "0", "2", "2.", "Estudiantes"),
                rows.subList(first, first + 12));
        for (String row : new String[] {"1.", "2.", "3.", "4."}) {
            // Every row must be drawn at full height, so the standings are not cut off above the
            // match list.
            assertTrue(row, CompetitionScreens.drawnWhole(CompetitionScreens.textView(standings, row)));
        }
        matches.scrollTo(0, 0);  // up to the first match
        // With the match list scrolled to its top, its first match must still be visible below the
        // standings.
        assertTrue(CompetitionScreens.textView(matches, "Botafogo").getGlobalVisibleRect(new Rect()));
        // Showing the standings writes true to "sgs", and openGroup resets it to false before each
        // test.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("sgs", false));

        // Clicking the title hides the standings again and brings back the suffix, while the
        // matches stay.
        title.performClick();
        AppRun.settle(500);
        assertEquals("Grupo C [ ... ]", title.getText().toString());
        assertEquals(0, AppRun.texts(standings).size());
        assertTrue(AppRun.texts(matches).contains("Barcelona SC"));
    }

    @Test
    public void groupPagingStaysWithinGroupsAToH() throws Exception {
        GroupMatchesActivity screen = openGroup(1);
        TextView title = screen.findViewById(R.id.matches_title);
        assertTrue(CompetitionScreens.waitFor(() -> "Grupo A [ ... ]".contentEquals(title.getText()), 10000));

        // Anterior on group A must leave the title on group A.
        screen.findViewById(R.id.previous_round).performClick();
        AppRun.settle(1000);
        assertEquals("Grupo A [ ... ]", title.getText().toString());
        // Each Próximo must move exactly one group, B through H in turn.
        for (char next = 'B'; next <= 'H'; next++) {
            screen.findViewById(R.id.next_round).performClick();
            String expected = "Grupo " + next + " [ ... ]";
            assertTrue(expected, CompetitionScreens.waitFor(() -> expected.contentEquals(title.getText()), 10000));
        }
        // One more Próximo on group H stays on H, and H's matches still show.
        screen.findViewById(R.id.next_round).performClick();
        AppRun.settle(1000);
        assertEquals("Grupo H [ ... ]", title.getText().toString());
        assertTrue(AppRun.texts(screen.findViewById(R.id.generic_view)).contains("Always Ready"));

        // a swipe to the right goes back a group
        fling(screen, 60, 200);
        assertTrue(CompetitionScreens.waitFor(() -> "Grupo G [ ... ]".contentEquals(title.getText()), 10000));
    }

    /** Opens the Libertadores group from its card, with the standings hidden as last chosen. */
    private static GroupMatchesActivity openGroup(int group) throws Exception {
        // commit rather than apply, so the value is written before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("sgs", false).commit();
        MainActivity activity = CompetitionScreens.start();
        View screen = CompetitionScreens.openTab(activity, R.id.copa_LA, "Grupos");
        assertTrue(CompetitionScreens.waitFor(() -> AppRun.texts(screen).contains("Caracas"), 10000));
        // Only group 1 clicks the first card; any other number clicks the third.
        activity.findViewById(group == 1 ? R.id.group1 : R.id.group3).performClick();
        // The Intent the card click started is taken here and used to build and resume the screen
        // itself.
        return Robolectric.buildActivity(GroupMatchesActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Sends a horizontal drag at y 200 as four events over 50 ms, all sharing one down time, with
     * two moves at thirds of the way. For 60 to 200 the moves fall at about 106.7 and 153.3, which
     * is 140 px in 50 ms, or 2800 px/s.
     */
    private static void fling(GroupMatchesActivity screen, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        float y = 200;
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (2 * fromX + toX) / 3, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, (fromX + 2 * toX) / 3, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
