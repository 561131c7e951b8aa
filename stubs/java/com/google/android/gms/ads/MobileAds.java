// Stand-in for the mobile-ads SDK's MobileAds (the SDK is not served): a() starts the SDK and b()
// applies its request settings; with no ads served there is nothing to start or apply.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void a(Context context) {
    }

    public static void b() {
    }
}
