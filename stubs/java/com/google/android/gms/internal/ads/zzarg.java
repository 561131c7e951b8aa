// Stand-in for an internal class of the mobile-ads SDK (not served): the error a request raises when
// its headers cannot be read.
package com.google.android.gms.internal.ads;

public final class zzarg extends Exception {
}
