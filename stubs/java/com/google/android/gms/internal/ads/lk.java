// Stand-in for an internal class of the mobile-ads SDK (not served): the flag holding the page path that
// ScoreUpdateTask's kind 0 builds its address on (empty).
package com.google.android.gms.internal.ads;

public final class lk {
    public static final qj d = new qj("");
}
