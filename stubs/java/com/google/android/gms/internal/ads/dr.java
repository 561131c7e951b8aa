// Stand-in for an internal class of the mobile-ads SDK (not served): c() makes the cache entry of a response; the
// stand-in caches nothing.
package com.google.android.gms.internal.ads;

public final class dr {
    public static Object c(aa response) {
        return null;
    }
}
