// Stand-in for an obfuscated class of the mobile-ads SDK (not served): wraps a full-screen ad callback for l0_2.
package b3;

import w2.s_2;

public final class t_2 {
    public final s_2 callback;

    public t_2(s_2 callback) {
        this.callback = callback;
    }
}
