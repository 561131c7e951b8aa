// Stand-in for an internal class of the mobile-ads SDK (not served): the flag that allows loading native ads on the
// background executor (off).
package com.google.android.gms.internal.ads;

public final class vk {
    public static final qj c = new qj(Boolean.FALSE);
}
