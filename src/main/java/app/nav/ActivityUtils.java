package app.nav;

import android.app.Activity;

/**
 * Hooks for leaving a screen. Neither needs to do anything more: the caller goes on by itself.
 */
public final class ActivityUtils {

    // an article was opened from activity
    public static void onNavigate(Activity activity) {
    }

    // the interstitial was skipped, so activity carries on without it
    public static void continueWithoutAd(Activity activity) {
    }
}
