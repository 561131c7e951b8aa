// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the interstitial ad. a() loads one: no
// network here, so it answers at once with a stand-in ad (po). b() shows it.
package g3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.po;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, w2.f request, b_2 callback) {
        // Checks no argument and answers at once; the SDK checks each argument and answers later.
        callback.c(new po());
    }

    public abstract void b(Activity activity);
}
