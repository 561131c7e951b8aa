// Stand-in for an internal class of the mobile-ads SDK (not served): the storage mode that AdLoadTask hands to q7.
package com.google.android.gms.internal.ads;

public final class iv {
    public static final iv e = new iv();
}
