/*
 * Starts MainActivity against the served files and checks a first launch. The drawer is open, its
 * Série A and today's-matches items have their titles, and the content is a TabsFragment for
 * matches_today. Selecting Série A then replaces the content with a TabsFragment for serie_A,
 * whose TabLayout shows the Jogos, Classificação and Artilharia tabs in that order.
 */
package com.evtavio.tabelabrasileirao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.TabsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchOpensTodaysMatchesAndSerieAShowsItsTabs() throws Exception {
        AppRun.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 3000 ms of looper pumping gives the loaders time to fill the menu and the content
        // fragment.
        AppRun.settle(3000);

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = MainActivity.navMenu;
        assertEquals("Brasileirão Série A", menu.findItem(R.id.serie_A).getTitle().toString());
        assertEquals("Jogos de Hoje", menu.findItem(R.id.matches_today).getTitle().toString());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertEquals(R.id.matches_today, ((TabsFragment) shown).competitionId);

        // Calls the selection handler directly, as a drawer tap would.
        activity.onNavigationItemSelected(menu.findItem(R.id.serie_A));
        // The fragment swap is committed on the main looper, so it has to settle before the
        // content is read again.
        AppRun.settle(2000);
        shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertEquals(R.id.serie_A, ((TabsFragment) shown).competitionId);
        // requireView throws if the fragment has no view yet, so the settle above must come first.
        TabLayout tabs = shown.requireView().findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Jogos", "Classificação", "Artilharia"), titles);
    }
}
