// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the network logger. c() tells whether
// logging is on (off here), e() logs one event.
package f3;

public final class f {
    public static boolean c() {
        return false;
    }

    public final void e(String event, Object data) {
    }
}
