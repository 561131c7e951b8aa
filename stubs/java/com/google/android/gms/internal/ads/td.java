// Stand-in for an internal class of the mobile-ads SDK (not served); ServiceContainer or AdRequestQueue
// only builds it, with a kind number.
package com.google.android.gms.internal.ads;

public final class td {
    public final int kind;

    public td(int kind) {
        this.kind = kind;
    }
}
