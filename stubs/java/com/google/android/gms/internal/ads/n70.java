// Stand-in for an internal class of the mobile-ads SDK (not served): the HTTP stack the network is built on.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class n70 {
    public final Context a;
    public final int b;

    public n70(Context a, int b) {
        this.a = a;
        this.b = b;
    }
}
