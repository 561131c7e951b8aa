/*
 * Checks how InterstitialManager spaces full-screen ads across page loads in NavigatorActivity.
 * The test lets MainActivity's start-up thread finish so the served config is read. It then opens
 * NavigatorActivity again and again through pageLoads, recording for each load whether
 * InterstitialManager.instance swapped its interstitialAd. The second call runs on the state the
 * first one leaves, with the ad's load time moved back.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evtavio.tabelabrasileirao.AppRun;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.NavigatorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void pageLoadsSkipThenWaitForTheTimeThenAlwaysShow() throws Exception {
        AppRun.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The join waits up to 20 s for the start-up thread, and idling the main looper afterwards
        // runs whatever that thread posted back.
        MainActivity.startupThread.join(20000);
        shadowOf(Looper.getMainLooper()).idle();

        // the served config's "ads" is 3@10@6: loads 1-2 skip, 3-5 skip within 10 minutes of the
        // ad's load, the 6th shows
        assertEquals(Arrays.asList(false, false, false, false, false, true), pageLoads(main, 6));
        // a shown ad is replaced by a new load; once that is more than 10 minutes old the 3rd shows
        InterstitialManager.instance.lastLoadTime -= 11 * 60_000;
        assertEquals(Arrays.asList(false, false, true), pageLoads(main, 3));
    }

    /** Opens pages in the browser; true for each load that showed the interstitial. */
    private static List<Boolean> pageLoads(MainActivity main, int count) {
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // This is the ad held before the load; a different object afterwards means the old one
            // was shown and dropped.
            Object held = InterstitialManager.instance.interstitialAd;
            Intent page = new Intent(main, NavigatorActivity.class)
                    .putExtra("URL", "https://www.terra.com.br/esportes/futebol/brasileiro-serie-a")
                    .putExtra("Title", "Notícias");
            // setup takes the activity through create, start and resume in one call, and the
            // activity is not kept.
            Robolectric.buildActivity(NavigatorActivity.class, page).setup();
            // the stand-in ad reports shown and dismissed, which drops it and loads the next one
            shown.add(InterstitialManager.instance.interstitialAd != held);
        }
        return shown;
    }
}
