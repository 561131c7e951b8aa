// Stand-in for an internal class of the mobile-ads SDK (not served): a loaded interstitial ad. Showing it reports
// "shown" (d) and then "dismissed" (a) to the callback set on its content c.
package com.google.android.gms.internal.ads;

import android.app.Activity;

public final class po extends g3.a_2 {
    public final b3.l0_2 c = new b3.l0_2();

    @Override
    public final void b(Activity activity) {
        b3.t_2 listener = c.listener;
        if (listener != null) {
            listener.callback.d();
            // Dismissal fires here at once, not when the user closes the ad as in the SDK.
            listener.callback.a();
        }
    }
}
