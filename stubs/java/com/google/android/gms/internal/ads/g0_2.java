// Stand-in for an internal class of the mobile-ads SDK (not served): a request record that ServiceContainer builds and clears.
package com.google.android.gms.internal.ads;

public final class g0_2 {
    public boolean i;
    public Object j;
    public Object k;
    public Object l;
    public Object m;
}
