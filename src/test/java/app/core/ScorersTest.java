/*
 * Opens Série A's Artilharia tab through CompetitionScreens and checks the scorers list. It waits
 * until the last scorer's name and four crests are drawn, then compares every text from the first
 * scorer's name to the end. Each row contributes name, team and goals, and the rows run in goals
 * order, 3, 2, 2, 1.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evtavio.tabelabrasileirao.AppRun;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Artilharia tab: the competition's scorers from the config. */
@RunWith(RobolectricTestRunner.class)
public class ScorersTest {

    @Test
    public void serieAScorersShowPlayerCrestTeamAndGoals() throws Exception {
        MainActivity activity = CompetitionScreens.start();
        View screen = CompetitionScreens.openTab(activity, R.id.serie_A, "Artilharia");
        // waitOrRefresh polls for at most 15000 ms, so both the names and the crest images must
        // have loaded before the checks.
        assertTrue(CompetitionScreens.waitOrRefresh(activity, () -> AppRun.texts(screen).contains("Calleri")
                && CompetitionScreens.crests(screen) == 4, 15000));

        List<String> texts = AppRun.texts(screen);
        // Starting at the first scorer's name leaves out the tab and header texts drawn above the
        // list.
        int first = texts.indexOf("Pedro");
        assertEquals(Arrays.asList("Pedro", "Flamengo", "3", "Vitor Roque", "Palmeiras", "2",
                "Kaio Jorge", "Cruzeiro", "2", "Calleri", "São Paulo", "1"), texts.subList(first, texts.size()));
    }
}
