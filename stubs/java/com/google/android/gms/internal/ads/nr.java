// Stand-in for an internal class of the mobile-ads SDK (not served): a loaded native ad. e() releases it; the
// stand-in holds nothing to release.
package com.google.android.gms.internal.ads;

public final class nr {
    public final void e() {
    }
}
