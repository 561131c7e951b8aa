// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the native ad loader builder for a context
// and ad unit. Its delegate b collects the listener and options; a() builds the loader.
package w2;

import android.content.Context;

import b3.h0_2;

public final class c_2 {
    public final Context a;
    public final String adUnitId;
    public final h0_2 b = new h0_2();
    public b_2 listener;

    public c_2(Context a, String adUnitId) {
        this.a = a;
        this.adUnitId = adUnitId;
    }

    public final void b(b_2 listener) {
        this.listener = listener;
    }

    public final d_2 a() {
        return new d_2(a, b);
    }
}
