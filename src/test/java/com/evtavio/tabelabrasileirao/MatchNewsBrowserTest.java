/*
 * Runs three flows on the served files. A tap on today's first match, found by its
 * MatchClickListener, starts MatchDetailsActivity. That screen is checked for its team tabs, a
 * news table with an ad container after four news rows, the home team's web page, and the intent
 * an article tap starts. The drawer's news list is checked for its seven entries, the ad at
 * position 4, newest-first order, its titles and the intent its first item opens.
 * NavigatorActivity is driven directly: back first walks the WebView history and then finishes,
 * and with no active network it loads a message instead of the URL. Waits poll with settleUntil,
 * so each flow goes on as soon as its data is shown.
 */
package com.evtavio.tabelabrasileirao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.core.MatchClickListener;
import app.core.NewsFragment;
import app.core.ScheduledItem;
import app.core.WebPageFragment;

/** Match details with their news, the drawer's news of the three portals, the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class MatchNewsBrowserTest {

    @Test
    public void tappingAMatchListsItsNewsFromTheFeedWithTheAdAfterTheFourth() throws Exception {
        AppRun.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<View> rows = new ArrayList<>();
        // matchRows returns true once any match row is found, which ends the polling as soon as
        // the match list is drawn.
        settleUntil(() -> matchRows(main.findViewById(R.id.content_main), rows), 5000);
        rows.get(0).performClick(); // today's first match: Flamengo x Palmeiras, Série A
        // The click only records its intent, so a new MatchDetailsActivity is built from that
        // intent to receive the match's extras.
        MatchDetailsActivity details = Robolectric.buildActivity(MatchDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ScrollView news = details.findViewById(R.id.generic_view);
        settleUntil(() -> news.getChildCount() > 0, 5000);

        TabLayout tabs = details.findViewById(R.id.tabs);
        // Three tabs: the news first, then the home and away teams.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Flamengo", tabs.getTabAt(1).getText().toString());
        assertEquals("Palmeiras", tabs.getTabAt(2).getText().toString());
        // Parses a GMT time and formats it in the default zone, so the expected day follows
        // whatever zone the test runs in.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(
                new SimpleDateFormat("yyyy-MM-dd HH:mm z").parse("2026-12-14 21:40 GMT"));
        TableLayout table = (TableLayout) news.getChildAt(0);
        // A news row's texts are title, source and date.
        assertEquals(Arrays.asList("Flamengo vence o Palmeiras e dispara na liderança do Brasileirão", "ge", date),
                AppRun.texts(table.getChildAt(0)));
        // four news rows with their lines, the ad container, then the fifth news row
        assertEquals(LinearLayout.class, table.getChildAt(8).getClass());
        assertEquals(1, ((LinearLayout) table.getChildAt(8)).getChildCount());
        // The second text of a news row is its source.
        assertEquals("O Globo", AppRun.texts(table.getChildAt(9)).get(1));
        assertEquals(11, table.getChildCount());
        // Every WebPageFragment on the details screen must have loaded the home team's page.
        for (Fragment page : details.getSupportFragmentManager().getFragments()) {
            if (page instanceof WebPageFragment) { // the home team's page beside the news
                ShadowWebView web = shadowOf((WebView) page.requireView().findViewById(R.id.webview));
                assertEquals("https://pt.wikipedia.org/wiki/Clube_de_Regatas_do_Flamengo", web.getLastLoadedUrl());
            }
        }

        // Child 2 is the second news row, since child 1 is the line under the first row.
        table.getChildAt(2).performClick();
        Intent article = shadowOf(details).getNextStartedActivity();
        assertEquals(NavigatorActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://www.uol.com.br/esporte/futebol/ultimas-noticias/2026/12/14/palmeiras-x-flamengo.htm",
                article.getStringExtra("URL"));
        assertEquals("Notícias", article.getStringExtra("Title"));
    }

    @Test
    public void drawerNewsListsThePortalsNewestFirstWithoutTheBrokenItem() throws Exception {
        AppRun.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fixed short settles let the start finish and the news fragment replace the content
        // before the list is read.
        AppRun.settle(500);
        main.onNavigationItemSelected(MainActivity.navMenu.findItem(R.id.news));
        AppRun.settle(500);
        NewsFragment fragment = (NewsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_main);
        ListView list = fragment.requireView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        settleUntil(() -> adapter.getCount() > 0, 8000);

        assertEquals("Brasileirão Série A", AppRun.texts(fragment.requireView().findViewById(R.id.news_title)).get(0));
        // Seven entries: six news items plus the ad slot.
        assertEquals(7, adapter.getCount());
        // The ad slot's view has no text.
        assertTrue(AppRun.texts(adapter.getView(4, null, list)).isEmpty()); // the ad slot
        List<String> titles = new ArrayList<>();
        // Starting at Long.MAX_VALUE means the first item always passes the order check.
        long previous = Long.MAX_VALUE;
        for (int i = 0; i < 7; i++) {
            if (i != 4) {
                titles.add(AppRun.texts(adapter.getView(i, null, list)).get(0));
                long time = ((ScheduledItem) adapter.getItem(i)).date.getTime();
                // <= allows equal times, so items published at the same moment may come in either
                // order.
                assertTrue("newest first", time <= previous);
                previous = time;
            }
        }
        // Titles are compared as a set, since the order was already checked by time and equal
        // times leave it open.
        assertEquals(new HashSet<>(Arrays.asList(
                "Flamengo bate o Palmeiras e abre vantagem na liderança", "Botafogo vence o Vasco no clássico carioca",
                "Palmeiras perde para o Flamengo e vê o título mais distante", "Corinthians e São Paulo fazem clássico equilibrado",
                "Flamengo vence o Palmeiras e dispara na liderança", "Grêmio e Internacional empatam no Gre-Nal")),
                new HashSet<>(titles));

        // Goes through the list's item click listener, so the started intent must carry the link
        // of the item at position 0.
        list.performItemClick(list, 0, 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(((ScheduledItem) adapter.getItem(0)).link, article.getStringExtra("URL"));
    }

    @Test
    public void browserShowsNoConnectionOfflineAndBackWalksThePageHistoryFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigatorActivity.class)
                .putExtra("URL", "https://ge.globo.com/a.ghtml").putExtra("Title", "Notícias");
        NavigatorActivity browser = Robolectric.buildActivity(NavigatorActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) browser.findViewById(R.id.webview));
        assertEquals("Notícias", browser.getTitle().toString());
        assertEquals("https://ge.globo.com/a.ghtml", web.getLastLoadedUrl());
        // Two history entries make canGoBack true, so the first back press must call goBack
        // instead of finishing.
        web.pushEntryToHistory("https://ge.globo.com/a.ghtml");
        web.pushEntryToHistory("https://ge.globo.com/b.ghtml"); // a link followed in the page
        browser.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        // No earlier page remains now, so back finishes the activity.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the browser treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Built anew so its setup runs while offline.
        browser = Robolectric.buildActivity(NavigatorActivity.class, intent).setup().get();
        web = shadowOf((WebView) browser.findViewById(R.id.webview));
        // Offline, no URL is loaded, and the message arrives through loadData instead.
        assertNull(web.getLastLoadedUrl());
        assertTrue(web.getLastLoadData().data.contains("Sem conexão com a internet"));
    }

    /**
     * Searches the tree depth first and adds, in tree order, every view whose click listener is a
     * MatchClickListener, so index 0 is the first match shown. Nothing is added while none exist,
     * and it reports whether the list is non-empty, which lets settleUntil call it repeatedly.
     */
    private static boolean matchRows(View view, List<View> out) {
        if (shadowOf(view).getOnClickListener() instanceof MatchClickListener) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                matchRows(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return !out.isEmpty();
    }

    /** Runs the main looper until done says so, at most max ms. */
    private static void settleUntil(BooleanSupplier done, long max) throws InterruptedException {
        long end = System.currentTimeMillis() + max;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // A last idle runs whatever the final sleep let through.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
