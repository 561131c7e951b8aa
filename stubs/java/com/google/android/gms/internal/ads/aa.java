// Stand-in for an internal class of the mobile-ads SDK (not served): a network response (status a, body b,
// headers c).
package com.google.android.gms.internal.ads;

import java.util.Map;

public final class aa {
    public final int a;
    public final byte[] b;
    public final Map c;

    public aa(int a, byte[] b, Map c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
