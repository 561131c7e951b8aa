/*
 * Drives the app the way a test user would, then polls its views for the results. start and
 * openTab put a MainActivity on one of a competition's tabs. waitFor and waitOrRefresh step the
 * main looper through AppRun.settle until a condition holds, and textView, drawnWhole and crests
 * read the view tree that results. The waits keep no state, and each one measures its deadline
 * from the moment it is called. Tests call start first, then openTab on the activity it returns,
 * then wait on the content view that openTab returns.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavio.tabelabrasileirao.AppRun;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.R;
import com.google.android.material.tabs.TabLayout;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Test helper: a competition's tabs as a user reaches them, and waiting for what they show. */
final class CompetitionScreens {

    /**
     * Only static helpers are offered, so no instance is ever made.
     */
    private CompetitionScreens() {
    }

    /** Starts the app with the network stand-in and lets its start-up work finish. */
    static MainActivity start() throws Exception {
        // The server is started before the activity is built, so requests made during setup can
        // reach it.
        AppRun.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start-up gets a fixed 3000 ms rather than a condition; tests that need more use waitFor
        // afterwards.
        AppRun.settle(3000);
        return activity;
    }

    /** Picks the competition in the drawer, lets its first tab load, then selects the named tab. */
    static View openTab(MainActivity activity, int competition, String tab) throws Exception {
        // The menu item goes straight to the activity's listener, so the drawer itself is never
        // opened.
        activity.onNavigationItemSelected(MainActivity.navMenu.findItem(competition));
        AppRun.settle(2000);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Every tab whose label equals tab is selected, so with duplicates the last one wins; with
        // no match no tab changes and the current content is returned.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getText().toString().equals(tab)) {
                tabs.getTabAt(i).select();
            }
        }
        return activity.findViewById(R.id.content_main);
    }

    /** Runs the main looper until the condition holds; false when it still fails after millis. */
    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is on the wall clock, so time spent inside settle and inside the condition
        // counts against it.
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the deadline, so a condition that already holds returns
        // at once, even for millis of 0, and one last check follows the final settle.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Steps are 100 ms, so a 20000 ms wait makes about 200 passes.
            AppRun.settle(100);
        }
        return true;
    }

    /**
     * Waits as waitFor does; when the condition still fails, presses the tab's Atualizar once and
     * waits again, as a user does. On a first visit the tab's saved table and its download are read
     * side by side, and each read builds its table on its own thread: with the stand-in on this
     * machine the two can end together, and the empty build can be drawn last.
     */
    static boolean waitOrRefresh(MainActivity activity, BooleanSupplier condition, long millis)
            throws InterruptedException {
        if (waitFor(condition, millis)) {
            return true;
        }
        // Atualizar is pressed at most once, and the second wait starts its own millis, so the
        // whole call can take up to twice millis.
        Shadows.shadowOf(activity).clickMenuItem(R.id.refresh);
        return waitFor(condition, millis);
    }

    /** The shown TextView under root whose text is text, or null. */
    static TextView textView(View root, String text) {
        // A view that is INVISIBLE or GONE hides its whole subtree from the search; the views
        // above root are not checked.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first in child order, so of several matching views the first one met
        // is returned.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view is laid out on screen and drawn there at its whole height. */
    static boolean drawnWhole(View view) {
        Rect shown = new Rect();
        // A height of 0 means the view is not laid out, getGlobalVisibleRect is false when the
        // view is fully clipped, and equal heights mean nothing is cut at top or bottom. A 48 px
        // row with 20 px scrolled away shows 28 px and gives false. Clipping at the sides is not
        // checked.
        return view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** How many ImageViews under root show a picture. */
    static int crests(View root) {
        // Root itself counts as well as its descendants, and visibility is not checked, so hidden
        // pictures count too.
        int count = root instanceof ImageView && ((ImageView) root).getDrawable() != null ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                count += crests(((ViewGroup) root).getChildAt(i));
            }
        }
        return count;
    }
}
