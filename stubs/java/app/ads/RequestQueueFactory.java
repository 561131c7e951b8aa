// Stand-in for the ads SDK's request queue factory (the SDK is not served): a started queue on the
// stand-in network.
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.ma;
import com.google.android.gms.internal.ads.n70;
import com.google.android.gms.internal.ads.u5_2;

public final class RequestQueueFactory {
    public static da newRequestQueue(Context context) {
        da queue = new da(new ma(new n70(context, 3)), new es(new u5_2(21)));
        queue.a();
        return queue;
    }
}
