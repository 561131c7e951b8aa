// Stand-in for a Play services internal callback chosen by kind (not in play-services-basement).
// Kind 24 receives the native ad loaded for a NativeAdLoader; kind 6 is only held by ServiceContainer.
package com.google.android.gms.common;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.NativeAdLoader;

import com.google.android.gms.internal.ads.nr;

public final class f {
    public final int kind;
    public final Object target;

    public f(int kind) {
        this(kind, null);
    }

    public f(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 24 keeps the ad in the NativeAdLoader and, when it has a container, shows a plain
     * 50 dp placeholder block there instead of what it held.
     */
    public final void onNativeAdLoaded(nr ad) {
        if (kind != 24) {
            return;
        }
        NativeAdLoader loader = (NativeAdLoader) target;
        loader.nativeAd = ad;
        if (loader.container != null) {
            LinearLayout container = (LinearLayout) loader.container;
            float density = ((Activity) loader.activity).getResources().getDisplayMetrics().density;
            container.removeAllViews();
            container.addView(loader.createPlaceholder((int) (50 * density)));
        }
    }
}
