// Stand-in for an internal class of the mobile-ads SDK (not served): a parsed response (result a, cache entry b).
package com.google.android.gms.internal.ads;

public final class r6_2 {
    public final Object a;
    public final Object b;

    public r6_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
