// Stand-in for an internal class of the mobile-ads SDK (not served); ServiceContainer only builds it.
package com.google.android.gms.internal.ads;

public final class cv {
}
