// Stand-in for an internal class of the mobile-ads SDK (not served): a storage task that AdLoadTask starts when
// there is a callback; c(tag) hands the tag and the callback's target to the storage.
package com.google.android.gms.internal.ads;

public final class q7 {
    public final f3.h_2 a;
    public final f3.k_2 b;

    public q7(f3.h_2 a, f3.k_2 b, iv mode, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
    }

    public final void c(String tag) {
        b.a(tag, a);
    }
}
