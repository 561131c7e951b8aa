// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the holder e of the flag reader c, whose
// a(flag) gives a flag's value (its default, as no flag service runs here).
package b3;

import com.google.android.gms.internal.ads.qj;

public final class s_2 {
    public static final s_2 e = new s_2();

    public final Flags c = new Flags();

    public static final class Flags {
        public final Object a(qj flag) {
            return flag.v();
        }
    }
}
