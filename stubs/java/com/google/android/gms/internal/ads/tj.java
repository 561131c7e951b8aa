// Stand-in for an internal class of the mobile-ads SDK (not served): the SDK's flags. a() would load them for the
// context; the defaults are kept: no own-factory queue (g5), no background ad load (tc), no
// preference watching (Fb, whose file/key list Kb is empty).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class tj {
    public static final qj g5 = new qj(Boolean.FALSE);
    public static final qj tc = new qj(Boolean.FALSE);
    public static final qj Fb = new qj(Boolean.FALSE);
    public static final qj Kb = new qj("");

    public static void a(Context context) {
    }
}
