// Stand-in for an internal class of the mobile-ads SDK (not served): the native-ad-loaded listener that wraps the
// callback registered on the loader; onLoaded passes the ad on to it.
package com.google.android.gms.internal.ads;

import com.google.android.gms.common.f;

public final class cn {
    public final int kind;
    public final f callback;

    public cn(int kind, f callback) {
        this.kind = kind;
        this.callback = callback;
    }

    public final void onLoaded(nr ad) {
        callback.onNativeAdLoaded(ad);
    }
}
