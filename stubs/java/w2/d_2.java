// Stand-in for an obfuscated class of the mobile-ads SDK (not served): a native ad loader (context a, delegate b
// whose Z() loads).
package w2;

import android.content.Context;

import b3.h0_2;

public final class d_2 {
    public final Context a;
    public final h0_2 b;

    public d_2(Context a, h0_2 b) {
        this.a = a;
        this.b = b;
    }
}
