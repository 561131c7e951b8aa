// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the native ad loader's delegate. L0() sets
// the loaded-ad listener, J0() the options, Z() loads: no network here, so it hands a stand-in ad
// to the listener at once.
package b3;

import com.google.android.gms.internal.ads.cn;
import com.google.android.gms.internal.ads.nr;
import com.google.android.gms.internal.ads.zzbkh;

public final class h0_2 {
    public cn listener;
    public zzbkh options;

    public final void L0(cn listener) {
        this.listener = listener;
    }

    public final void J0(zzbkh options) {
        this.options = options;
    }

    public final void Z(b2 request) {
        if (listener != null) {
            // Delivers the ad inside Z() itself, unlike the SDK, whose loader answers
            // asynchronously.
            listener.onLoaded(new nr());
        }
    }
}
