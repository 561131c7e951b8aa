// Stand-in for an internal class of the mobile-ads SDK (not served): native ad options. The stand-in loader ignores them.
package com.google.android.gms.internal.ads;

public final class zzbkh {
    public zzbkh(int version, boolean returnUrlsOnly, int imageOrientation, boolean multipleImages,
            int choicesPlacement, Object videoOptions, boolean customMuteThisAd, int aspectRatio,
            int swipeThreshold, boolean swipeToClick, int mediaPlacement) {
    }
}
