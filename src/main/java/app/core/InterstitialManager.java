/*
 * Shared singleton that loads an interstitial and decides whether to show it. load() stamps
 * lastLoadTime, resets loadCount and passes context, Settings.lastMessage, a request and an
 * InterstitialLoadListener to g3.a_2.a, so context must be set first. show() counts calls and
 * either continues the activity without an ad or, when interstitialAd is set, attaches an
 * AdCallback and passes the activity to interstitialAd.b.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.po;

import app.nav.ActivityUtils;

final public class InterstitialManager {
    public Context context;
    public int loadCount;
    public long lastLoadTime;
    public po interstitialAd;

    static public final InterstitialManager instance = new InterstitialManager();

    public final void load() {
        final w2.f adRequest = new w2.f(new w2.e_2(3));
        lastLoadTime = System.currentTimeMillis();
        loadCount = 0;
        final InterstitialLoadListener callback = new InterstitialLoadListener(this);
        g3.a_2.a(context, Settings.lastMessage, adRequest, callback);
    }

    public final void show(Activity activity, boolean loading) {
        try {
            if (loading) {
                // Only calls with loading set advance the counter. load() resets it to 0, so
                // counting starts over after each load.
                int count = ++loadCount;
                // The ad is skipped while count is under itemsPerPage and either count is under
                // visibleRows or at most cacheLimit minutes have passed since the last load. For
                // example, cacheLimit 5 allows 300,000 ms.
                if (count < Settings.itemsPerPage && (count < Settings.visibleRows || System.currentTimeMillis() - lastLoadTime <= Settings.cacheLimit * 60_000)) {
                    ActivityUtils.continueWithoutAd(activity);
                    return;
                }
            }
            if (interstitialAd != null) {
                AdCallback callback = new AdCallback(this, loading);
                try {
                    b3.l0_2 content = interstitialAd.c;
                    if (content != null) {
                        content.y0(new b3.t_2(callback));
                    }
                } catch (RemoteException e) {
                    f3.i.k("#007 Could not call remote method.", e);
                }
                interstitialAd.b(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
