// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the SDK's log.
package f3;

import android.util.Log;

public final class i {
    public static void f(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void h(String message) {
        Log.w("Ads", message);
    }

    public static void i(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void k(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
