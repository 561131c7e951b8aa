// Stand-in for an internal class of the mobile-ads SDK (not served): the network the request queue sends through.
package com.google.android.gms.internal.ads;

public final class ma {
    public final n70 a;

    public ma(n70 a) {
        this.a = a;
    }
}
