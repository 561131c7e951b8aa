// Stand-in for an internal class of the mobile-ads SDK (not served): the request queue. a() starts it; b() takes a
// request. With no network here every request is answered at once with an empty response.
package com.google.android.gms.internal.ads;

import java.util.Collections;

public final class da {
    public final ma a;
    public final es b;

    public da(ma a, es b) {
        this.a = a;
        this.b = b;
    }

    public final void a() {
    }

    public final ba b(ba request) {
        // Answers on the caller's thread before b() returns, unlike the SDK's queue, which
        // delivers later.
        request.j(request.i(new aa(200, new byte[0], Collections.emptyMap())).a);
        return request;
    }
}
