// Stand-in for an internal class of the mobile-ads SDK (not served); ServiceContainer or AdRequestQueue
// only builds it, with a kind number.
package com.google.android.gms.internal.ads;

public final class kk {
    public final int kind;

    public kk(int kind) {
        this.kind = kind;
    }
}
