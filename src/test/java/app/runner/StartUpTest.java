/*
 * Checks the upd_app drawer item. It stays hidden while the served config's version equals the
 * app's versionCode. It shows once Settings.dataVersion is above it, and choosing it opens the
 * app's store page with ACTION_VIEW. The second start shares the static ConfigStore and Settings
 * with the first, so the raised version is set directly and lastFetchTime is moved to now. The
 * finally block restores the served version, so tests running after this one see the normal state.
 */
package app.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import com.evtavio.tabelabrasileirao.AppRun;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ConfigStore;
import app.core.Settings;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void aConfigVersionAboveTheAppsShowsTheUpdateItemThatOpensTheStore() throws Exception {
        AppRun.startServer();
        MainActivity first = start();
        // the served config's version 1 is the app's versionCode
        assertFalse(MainActivity.navMenu.findItem(R.id.upd_app).isVisible());

        // Settling first lets a late reload from the first start finish now, so it cannot
        // overwrite the raised version set next.
        AppRun.settle(2000);  // the first start's loaders may still reload the config they share
        int served = Settings.dataVersion;
        try {
            // what a config of the next version leaves, fetched just now so the start keeps it
            Settings.dataVersion = (int) first.versionCode + 1;
            ConfigStore.INSTANCE.lastFetchTime = System.currentTimeMillis();
            MainActivity next = start();
            MenuItem update = MainActivity.navMenu.findItem(R.id.upd_app);
            assertTrue(update.isVisible());

            // Calls the drawer's selection handler directly, as a tap on the item would.
            next.onNavigationItemSelected(update);
            // The store intent is recorded rather than launched, so its action and data can be
            // read.
            Intent store = shadowOf(next).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.evtavio.tabelabrasileirao", store.getDataString());
        } finally {
            Settings.dataVersion = served;
        }
    }

    /**
     * Builds and sets up MainActivity, waits at most 20000 ms for the static startupThread, then
     * idles the main looper so work the thread posted back runs. navMenu is read only after this.
     * A join that times out returns without error, and the test goes on.
     */
    private static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.startupThread.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
