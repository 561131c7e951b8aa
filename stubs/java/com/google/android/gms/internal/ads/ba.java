// Stand-in for an internal class of the mobile-ads SDK (not served): a queued request (method a, url b, error
// listener c). f() gives its headers, g() its body, i() parses a response and j() delivers the result.
package com.google.android.gms.internal.ads;

import java.util.Map;

public abstract class ba {
    public final int a;
    public final String b;
    public final f4.i c;

    public ba(int a, String b, f4.i c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public abstract Map f();

    public abstract byte[] g();

    public abstract r6_2 i(aa response);

    public abstract void j(Object result);
}
