/*
 * Keeps one process-wide request queue and submits requests, with optional headers and body, to
 * it. The queue is created on first construction under a static lock. It comes from
 * RequestQueueFactory when the tj.g5 flag is on; otherwise it is assembled by hand and started.
 * Each send builds a BodyRequest carrying a fresh ResponseListener, optionally logs the request,
 * and enqueues it. It then returns the listener, which later receives the decoded response.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.ma;
import com.google.android.gms.internal.ads.n70;
import com.google.android.gms.internal.ads.tj;
import com.google.android.gms.internal.ads.u5_2;
import com.google.android.gms.internal.ads.zzarg;

import java.util.HashMap;
import java.util.Map;

public final class AdRequestQueue {
    public static da requestQueue;
    public static final Object queueLock = new Object();

    public AdRequestQueue(Context context) {
        // Prefers the application context, because the queue built from it is held in a static
        // field; falls back to the given context when that is null.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }

        // Only the first constructor to find the field null under the lock builds the queue; every
        // later instance reuses it.
        synchronized (queueLock) {
            if (requestQueue == null) {
                da queue;
                Context applicationContext;
                tj.a(context);
                if ((Boolean) b3.s_2.e.c.a(tj.g5)) {
                    queue = RequestQueueFactory.newRequestQueue(context);
                } else {
                    u5_2 stack = new u5_2(21);
                    es es = new es(stack);
                    applicationContext = context.getApplicationContext();
                    n70 n70 = new n70(applicationContext, 3);
                    ma network = new ma(n70);
                    queue = new da(network, es);
                    queue.a();
                }
                requestQueue = queue;
            }
        }
    }

    public final ResponseListener sendRequest(int method, String url, HashMap headers, byte[] body) {
        ResponseListener resultListener = new ResponseListener();
        f4.i errorListener = new f4.i(this, url, resultListener);
        f3.f logger = new f3.f();
        BodyRequest bodyRequest = new BodyRequest(this, method, url, resultListener, errorListener, body, headers, logger);

        if (f3.f.c()) {
            try {
                if (false) {
                    throw (zzarg) null;
                }
                Map paramsMap = bodyRequest.f();
                byte[] bodyBytes = (body == null ? null : body);
                if (f3.f.c()) {
                    logger.e("onNetworkRequest", new p2.g_2(url, "GET", paramsMap, bodyBytes));
                }
            } catch (zzarg zzarg) {
                f3.i.h(zzarg.getMessage());
            }
        }

        requestQueue.b(bodyRequest);
        return resultListener;
    }
}
