// Stand-in for an internal class of the mobile-ads SDK (not served): the request cache the queue is built with.
package com.google.android.gms.internal.ads;

public final class es {
    public final u5_2 a;

    public es(u5_2 a) {
        this.a = a;
    }
}
