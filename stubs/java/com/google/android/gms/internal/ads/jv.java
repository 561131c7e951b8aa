// Stand-in for an internal class of the mobile-ads SDK (not served): a settable result; b() sets it.
package com.google.android.gms.internal.ads;

public class jv {
    public Object a;

    public final void b(Object value) {
        a = value;
    }
}
