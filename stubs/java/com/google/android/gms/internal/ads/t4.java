// Stand-in for an internal class of the mobile-ads SDK (not served); TableBuilderTask's second constructor only takes one.
package com.google.android.gms.internal.ads;

public final class t4 {
}
