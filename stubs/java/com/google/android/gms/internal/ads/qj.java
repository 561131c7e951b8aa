// Stand-in for an internal class of the mobile-ads SDK (not served): one SDK flag with its default value. v() and
// b3.s_2.e.c.a(flag) read it; with no flag service here the default always holds.
package com.google.android.gms.internal.ads;

public final class qj {
    public final Object value;

    public qj(Object value) {
        this.value = value;
    }

    public final Object v() {
        return value;
    }
}
