/*
 * Checks the Classificação tab in two cases. For Série A, the test first seeds the state an
 * earlier start leaves: an "fv" preference and a one-color crest file. It clears any crest that
 * Settings' static arrays still hold, then checks the header, first and twelfth rows, and legend
 * from the standings JSON. It also checks that the first team's crest is drawn from the saved file
 * and that tapping the team starts NavigatorActivity with its page. For the World Cup, which has
 * no standings JSON, the config's table is shown under group titles. Both cases wait with
 * CompetitionScreens.waitOrRefresh.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import com.evtavio.tabelabrasileirao.AppRun;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.NavigatorActivity;
import com.evtavio.tabelabrasileirao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The Classificação tab: the standings JSON the config names, or the config's own table. */
@RunWith(RobolectricTestRunner.class)
public class StandingsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // real pixels, as the start draws them
    public void serieAShowsTheStandingsJsonWithCrestsAndATeamOpensItsPage() throws Exception {
        // a crest saved by an earlier start, in a files folder that this start keeps
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("fv", 15).commit();
        // Filled with a single color, so any pixel read back from the shown crest proves it came
        // from this file rather than from a download.
        Bitmap saved = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        saved.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "flamengo.png"))) {
            saved.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // indexOf gives -1 when the name is not in teamsNames, and the guard then skips clearing
        // the arrays.
        int flamengo = Arrays.asList(Settings.teamsNames).indexOf("Flamengo");
        if (flamengo >= 0) {  // statics outlive a test: forget a crest an earlier test loaded
            Settings.crestImages[flamengo] = null;
            Settings.crestImagesSmall[flamengo] = null;
        }
        MainActivity activity = CompetitionScreens.start();
        View screen = CompetitionScreens.openTab(activity, R.id.serie_A, "Classificação");
        // the JSON has three rounds played; the config's table, two
        assertTrue(CompetitionScreens.waitOrRefresh(activity, () -> AppRun.texts(screen).contains("12.")
                && CompetitionScreens.crests(screen) == 12, 15000));

        List<String> texts = AppRun.texts(screen);
        int header = texts.indexOf("Clube");
        // 19 texts: nine column headings, then the first row's position, name and eight numbers; 7
        // points equals 2 wins × 3 + 1 draw, and goal difference 6 − 2 = 4.
        assertEquals(Arrays.asList("Clube", "P", "J", "V", "E", "D", "GP", "GC", "SG",
                "1.", "Flamengo", "7", "3", "2", "1", "0", "6", "2", "4"), texts.subList(header, header + 19));
        int last = texts.indexOf("12.");
        // Twelfth row: 1 point from 0 wins and 1 draw in 3 games, 0 goals for and 3 against, so a
        // difference of 0 − 3 = −3.
        assertEquals(Arrays.asList("12.", "Corinthians", "1", "3", "0", "1", "2", "0", "3", "-3"),
                texts.subList(last, last + 10));
        // The first text after the last row's ten cells is the legend.
        assertTrue(texts.get(last + 10).startsWith("P: pontos"));

        ViewGroup row = (ViewGroup) CompetitionScreens.textView(screen, "Flamengo").getParent();
        Bitmap crest = null;
        // Scans the name's row for its ImageView and keeps that image's bitmap as the crest; a row
        // without one leaves crest null and fails below.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ImageView) {
                crest = ((BitmapDrawable) ((ImageView) row.getChildAt(i)).getDrawable()).getBitmap();
            }
        }
        // The center pixel is sampled, so scaling of the 60×60 image does not change the color
        // checked.
        assertEquals(Color.MAGENTA, crest.getPixel(crest.getWidth() / 2, crest.getHeight() / 2));

        CompetitionScreens.textView(screen, "Flamengo").performClick();
        // Robolectric records the started intent instead of launching it, so the target class and
        // URL extra can be read from it.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigatorActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pt.wikipedia.org/wiki/Clube_de_Regatas_do_Flamengo", page.getStringExtra("URL"));
    }

    @Test
    public void withoutAStandingsJsonTheConfigsTableIsShownByGroup() throws Exception {
        MainActivity activity = CompetitionScreens.start();
        // the config names no standings JSON for the World Cup
        View screen = CompetitionScreens.openTab(activity, R.id.wcup, "Classificação");
        // "4." appears once a group's fourth row is drawn, which tells the test the config's table
        // has loaded.
        assertTrue(CompetitionScreens.waitOrRefresh(activity, () -> AppRun.texts(screen).contains("4."), 15000));

        List<String> texts = AppRun.texts(screen);
        int title = texts.indexOf("Grupo A");
        // Each group title is followed directly by the column headings.
        assertEquals("Clube", texts.get(title + 1));
        int first = texts.indexOf("1.");
        // A row holds ten texts: position, team and eight numbers, so the eleventh text starts the
        // next row with "2.".
        assertEquals(Arrays.asList("1.", "Argentina", "1", "1", "0", "1", "0", "2", "2", "0", "2.", "França"),
                texts.subList(first, first + 12));
        // Rows of ten texts put the fourth row's position at first + 30.
        assertEquals(Arrays.asList("4.", "Alemanha"), texts.subList(first + 30, first + 32));
        // With no JSON, the legend is still the screen's last text.
        assertTrue(texts.get(texts.size() - 1).startsWith("P: pontos"));
    }
}
