// Stand-in for an obfuscated class of the mobile-ads SDK (not served): runs a native ad load (loader, kind,
// request) on the background executor.
package a3;

import b3.b2;
import b3.w2_2;

public final class d_2 implements Runnable {
    public final w2.d_2 loader;
    public final int kind;
    public final b2 request;

    public d_2(w2.d_2 loader, int kind, b2 request) {
        this.loader = loader;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public final void run() {
        loader.b.Z(w2_2.a(loader.a, request));
    }
}
